package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.TestStatus

/**
 * Tests hub screen state. By default it shows every batch ("ALL") on the DRAFT status tab, with
 * nothing loaded yet.
 */
data class TestsHubUiState(
    val isLoading: Boolean = false,
    val isActionInProgress: Boolean = false,
    val errorMessage: String? = null,
    val successMessage: String? = null,
    val batches: List<Batch> = emptyList(),
    /** batchId to filter by, or "ALL". */
    val selectedBatchId: String = "ALL",
    /** Status tab filter selection, may be null. */
    val selectedStatusFilter: TestStatus? = TestStatus.DRAFT,
    /** The tests to display. */
    val tests: List<TestDisplayItem> = emptyList()
)
