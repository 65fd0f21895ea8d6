/*
 * Wraps the form state with the loaded public batches, flags for loading, submitting and success,
 * and an optional screen-level error message.
 */
package com.evnelor.app.presentation.publicinfo

import com.evnelor.app.domain.model.PublicBatch

data class AdmissionInquiryUiState(
    val form: AdmissionInquiryFormState = AdmissionInquiryFormState(),
    val publicBatches: List<PublicBatch> = emptyList(),
    val isLoadingBatches: Boolean = false,
    val isSubmitting: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
)
