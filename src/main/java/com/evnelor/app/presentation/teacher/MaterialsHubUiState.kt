/*
 * Holds the immutable state of the materials hub: batch and type filters, the listed materials
 * with their batch names, and progress, error and success flags.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.MaterialType

/**
 * selectedBatchId starts as the string "ALL", not blank, and selectedTypeFilter starts null.
 */
data class MaterialsHubUiState(
    val isLoading: Boolean = false,
    val isActionInProgress: Boolean = false,
    val openingMaterialId: String? = null,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val batches: List<Batch> = emptyList(),
    val selectedBatchId: String = "ALL",
    val selectedTypeFilter: MaterialType? = null,
    val materials: List<MaterialDisplayItem> = emptyList(),
)
