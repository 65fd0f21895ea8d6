/*
 * Batch list screen state; defaults give a non-loading, error-free, empty list.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

data class BatchListUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val batches: List<Batch> = emptyList(),
)
