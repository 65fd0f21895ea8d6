package com.evnelor.app.presentation.student

/** Collects the study materials of the student's current batch. */
class MaterialsLoader(
    private val viewModel: StudentDashboardViewModel,
    private val batchId: String
) {
    suspend fun load() {
        // Suspends until the materials flow completes; RecentMaterialsCollector handles every emission.
        viewModel.materialRepository.getCurrentBatchMaterials(batchId)
            .collect(RecentMaterialsCollector(viewModel))
    }
}
