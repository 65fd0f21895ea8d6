package com.evnelor.app.presentation.publicinfo

import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.model.PublicInstitute

/**
 * institute stays null until the details document arrives, or when it is not set up.
 */
data class PublicHomeUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val batches: List<PublicBatch> = emptyList(),
    val institute: PublicInstitute? = null,
)
