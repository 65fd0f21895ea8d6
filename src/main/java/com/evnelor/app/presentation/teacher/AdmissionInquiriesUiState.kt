/*
 * Holds one immutable snapshot of the inquiry list screen. It starts in the loading state, and a
 * null filter or error means none is set.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus

data class AdmissionInquiriesUiState(
    val inquiries: List<AdmissionInquiry> = emptyList(),
    val selectedStatusFilter: AdmissionInquiryStatus? = null,
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
)
