/*
 * Renders one fee directory row. It looks up a StudentFeeDirectoryItem by index, checks whether
 * that student is the one currently being reminded, and hands the card callbacks that route either
 * to navigation or to the view model. FeeManagementHubItemContent reuses the same path for a
 * single item by wrapping it in a one-element list and rendering index 0.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

private class StudentFeeItemContent(
    private val items: List<*>,
    private val onNavigateToStudentFeeDetail: (String) -> Unit,
    private val viewModel: FeeManagementHubViewModel,
    private val uiStateDelegate: State<FeeManagementHubUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the element at this index is not a StudentFeeDirectoryItem.
        val item = items[index] as StudentFeeDirectoryItem
        // Reading uiState goes through the State delegate, so the row recomposes when
        // isRemindingStudentId changes, and only the matching student's card is marked as
        // reminding.
        val isRemindingNow = uiState.isRemindingStudentId == item.studentWithUser.student.id
        StudentFeeCard(
            item = item,
            isReminding = isRemindingNow,
            onOpenStudentDetail = {
                onNavigateToStudentFeeDetail(item.studentWithUser.student.id)
            },
            onReceivePayment = {
                viewModel.onOpenReceivePaymentDialog(item)
            },
            onSendReminder = {
                viewModel.onOpenReminderDialog(item)
            }
        )
    }

    /**
     * Delegates to the State given at construction, so each read returns its current value rather
     * than a snapshot.
     */
    private val uiState by uiStateDelegate
}

/** One directory row of the fee hub. */
@Composable
internal fun LazyItemScope.FeeManagementHubItemContent(
    item: StudentFeeDirectoryItem,
    onNavigateToStudentFeeDetail: (String) -> Unit,
    viewModel: FeeManagementHubViewModel,
    uiState: State<FeeManagementHubUiState>,
) = StudentFeeItemContent(listOf(item), onNavigateToStudentFeeDetail, viewModel, uiState)(this, 0)
