/*
 * Holds the screen state for the student's test list, split into active and past tests, plus the
 * selected tab.
 */
package com.evnelor.app.presentation.student

data class MyTestsUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val batchName: String = "",
    val batchId: String = "",
    val selectedTab: Int = 0,
    val activeTests: List<StudentTestItem> = emptyList(),
    val pastTests: List<StudentTestItem> = emptyList()
)
