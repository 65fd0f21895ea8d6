package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

private class StudentFeeItemContent(
    private val items: List<*>,
    private val onNavigateToStudentFeeDetail: (String) -> Unit,
    private val viewModel: FeeManagementHubViewModel,
    private val uiStateDelegate: State<FeeManagementHubUiState>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Unchecked cast: every element of items must be a StudentFeeDirectoryItem, or composition
        // throws ClassCastException.
        val item = items[index] as StudentFeeDirectoryItem
        // Only the card whose student id matches isRemindingStudentId shows the reminding state.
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
     * Delegating to the State makes each read return the current value, not one fixed at
     * construction.
     */
    private val uiState by uiStateDelegate
}
