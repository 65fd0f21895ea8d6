/*
 * Renders the teacher's status picker for one admission inquiry. A header row shows a small
 * spinner while a status update is running. Below it sits a hint line and five selectable options,
 * one per AdmissionInquiryStatus value the screen offers. Each option's highlight comes from the
 * inquiry passed in, its enabled flag comes from the shared UI state, and its tap goes to the view
 * model's updateStatus. The UI state and the view model therefore work together: updateStatus is
 * expected to flip isUpdatingStatus, which drives the spinner and locks the options.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus

/**
 * Holds its three inputs as constructor values, so one instance always draws the same inquiry.
 * Only the UI state is observed for changes.
 */
class AdmissionInquiryStatusColumnContent(
    private val uiStateDelegate: State<AdmissionInquiryDetailUiState>,
    private val inquiry: AdmissionInquiry,
    private val viewModel: AdmissionInquiryDetailViewModel
) {
    /**
     * Declared as an operator on a ColumnScope receiver, so it can only be invoked from inside a
     * Column's content lambda, where that scope exists.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Reading value during composition subscribes this block to the State, so any change to
        // uiState, such as isUpdatingStatus toggling, triggers recomposition here.
        val uiState = uiStateDelegate.value

        // Status update controls for the five inquiry lifecycle states.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // SpaceBetween pins the title to the left and the spinner to the right edge whenever
            // the spinner is shown.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Update Status",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface
                )

                // The spinner is tied to the same flag that sets isEnabled to false on every
                // option below, so the busy indicator and the locked options always appear
                // together.
                if (uiState.isUpdatingStatus) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp
                    )
                }
            }

            Text(
                text = "Track progression from first contact to enrollment or closure:",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Each option compares its own constant against inquiry.status, so at most one is
            // highlighted. For example, when the status is FOLLOW_UP, only the third option gets
            // isSelected true, and tapping CLOSED calls
            // viewModel.updateStatus(AdmissionInquiryStatus.CLOSED). The FOLLOW-UP label uses a
            // hyphen, while the enum constant uses an underscore.
            Column(
                verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
            ) {
                // NEW option
                StatusSelectionOption(
                    status = AdmissionInquiryStatus.NEW,
                    statusLabel = "NEW",
                    statusDescription = "Inquiry submitted, awaiting initial faculty contact",
                    isSelected = inquiry.status == AdmissionInquiryStatus.NEW,
                    isEnabled = !uiState.isUpdatingStatus,
                    onSelect = { viewModel.updateStatus(AdmissionInquiryStatus.NEW) }
                )

                // CONTACTED option
                StatusSelectionOption(
                    status = AdmissionInquiryStatus.CONTACTED,
                    statusLabel = "CONTACTED",
                    statusDescription = "Teacher or staff has called / contacted the student",
                    isSelected = inquiry.status == AdmissionInquiryStatus.CONTACTED,
                    isEnabled = !uiState.isUpdatingStatus,
                    onSelect = { viewModel.updateStatus(AdmissionInquiryStatus.CONTACTED) }
                )

                // FOLLOW_UP option
                StatusSelectionOption(
                    status = AdmissionInquiryStatus.FOLLOW_UP,
                    statusLabel = "FOLLOW-UP",
                    statusDescription = "Student requested demo class / further discussion needed",
                    isSelected = inquiry.status == AdmissionInquiryStatus.FOLLOW_UP,
                    isEnabled = !uiState.isUpdatingStatus,
                    onSelect = { viewModel.updateStatus(AdmissionInquiryStatus.FOLLOW_UP) }
                )

                // CONVERTED option
                StatusSelectionOption(
                    status = AdmissionInquiryStatus.CONVERTED,
                    statusLabel = "CONVERTED",
                    statusDescription = "Student enrolled and admission completed successfully",
                    isSelected = inquiry.status == AdmissionInquiryStatus.CONVERTED,
                    isEnabled = !uiState.isUpdatingStatus,
                    onSelect = { viewModel.updateStatus(AdmissionInquiryStatus.CONVERTED) }
                )

                // CLOSED option
                StatusSelectionOption(
                    status = AdmissionInquiryStatus.CLOSED,
                    statusLabel = "CLOSED",
                    statusDescription = "Lead closed without enrollment / no response",
                    isSelected = inquiry.status == AdmissionInquiryStatus.CLOSED,
                    isEnabled = !uiState.isUpdatingStatus,
                    onSelect = { viewModel.updateStatus(AdmissionInquiryStatus.CLOSED) }
                )
            }
        }
    }
}
