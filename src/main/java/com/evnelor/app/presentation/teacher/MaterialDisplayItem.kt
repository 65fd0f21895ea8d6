package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.StudyMaterial

/**
 * Material item enriched with resolved batch name.
 */
data class MaterialDisplayItem(
    val material: StudyMaterial,
    val batchName: String,
)
