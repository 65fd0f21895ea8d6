/*
 * Holds the detail screen state; isLoading starts true, so the screen opens in a loading state
 * before any inquiry is set.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.AdmissionInquiry

data class AdmissionInquiryDetailUiState(
    val inquiry: AdmissionInquiry? = null,
    val isLoading: Boolean = true,
    val isUpdatingStatus: Boolean = false,
    val errorMessage: String? = null,
    val userMessage: String? = null
)
