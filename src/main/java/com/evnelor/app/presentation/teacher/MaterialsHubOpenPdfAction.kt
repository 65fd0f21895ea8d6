package com.evnelor.app.presentation.teacher

import android.content.Context
import com.evnelor.app.domain.model.StudyMaterial

// Action holder for PDF open; parameters fixed at construction.
internal class MaterialsHubOpenPdfAction(
    private val viewModel: MaterialsHubViewModel,
    private val context: Context,
    private val material: StudyMaterial,
) : () -> Unit {
    override fun invoke() {
        // Uses the context and material captured at construction, not ones current at click time.
        viewModel.openMaterialPdf(context, material)
    }
}
