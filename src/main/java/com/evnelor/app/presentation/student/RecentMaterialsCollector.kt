/*
 * Feeds successful material results into the dashboard state as its recent materials list, while
 * other results leave the list unchanged.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.StudyMaterial
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class RecentMaterialsCollector(
    private val viewModel: StudentDashboardViewModel
): FlowCollector<Resource<List<StudyMaterial>>> {
    override suspend fun emit(resource: Resource<List<StudyMaterial>>) {
        if (resource is Resource.Success) {
            // take(3) keeps the first three items, or fewer if the list is shorter.
            viewModel._uiState.update { it.copy(recentMaterials = resource.data.take(3)) }
        }
    }
}
