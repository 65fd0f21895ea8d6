/*
 * State for the classes hub screen: loaded batches, the chosen batch and tab, and the session
 * items built for display.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch

data class ClassesHubUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val batches: List<Batch> = emptyList(),
    
    val selectedBatchId: String = "ALL",
    val selectedTab: ClassTabFilter = ClassTabFilter.UPCOMING,
    
    val displayItems: List<ClassSessionDisplayItem> = emptyList()
)
