/*
 * Holds the screen state for a student's study materials, which starts out loading with no type
 * filter and no materials.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial

data class MyMaterialsUiState(
    val isLoading: Boolean = true,
    val isOpening: Boolean = false,
    val openingMaterialId: String? = null,
    val errorMessage: String? = null,
    val batchName: String = "",
    val batchId: String = "",
    val selectedTypeFilter: MaterialType? = null,
    val materials: List<StudyMaterial> = emptyList()
)
