/*
 * Renders the teacher's fee hub from one observed FeeManagementHubViewModel state and sends every
 * user action back to that view model. The top of the screen is fixed: four month totals, the
 * extra-charges card, the search bar, the status and batch chip rows, and a dues banner. The
 * directory below takes the remaining height. Dialogs for a single reminder, a batch reminder, a
 * new extra charge and receiving a payment are drawn only while their state field is set, so the
 * view model opens and closes them by changing state. Reminder results come back as state
 * messages, which are shown once in a snackbar and then cleared.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.input.FASearchBar
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chip labels for the status filter row, in display order. PAID, PARTIAL, PENDING and NOT SET are
 * the same strings StudentFeeCard shows as its badge, and ALL comes first.
 */
private val feeStatusFilters = listOf("ALL", "PAID", "PARTIAL", "PENDING", "NOT SET")

/**
 * Fee overview of every student: month totals, extra charges, filters by status and batch, the
 * directory with receive/remind actions, and the reminder, extra charge and payment dialogs.
 */
@Composable
fun FeeManagementHubScreen(
    onNavigateBack: () -> Unit,
    onStudentFeeClick: (String) -> Unit,
    viewModel: FeeManagementHubViewModel = hiltViewModel()
) {
    // The State holder is kept alongside its snapshot: the helper composables below take the
    // holder, while this function reads the snapshot through state.
    val uiState = viewModel.uiState.collectAsState()
    val state = uiState.value
    val semanticColors = EvneLorTheme.semanticColors
    val snackbarHostState = remember { SnackbarHostState() }
    // Number of loaded fee items with any outstanding amount; for example, outstanding amounts of
    // 0, 300 and 1200 give 2. It decides whether the dues banner shows, and it is the count quoted
    // in the batch reminder dialog.
    val dueCount = state.feeItems.count { it.totalOutstandingAmount > 0L }

    // A success message wins over an error when both are set. The effect restarts whenever the
    // text changes. showSnackbar suspends until the snackbar goes away, and only then is the
    // message cleared, which sets the key back to null so the same text can show again later.
    val feedback = state.reminderFeedbackMessage ?: state.reminderErrorMessage
    LaunchedEffect(feedback) {
        if (feedback != null) {
            snackbarHostState.showSnackbar(feedback)
            viewModel.onClearReminderFeedback()
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Fee Management",
                subtitle = state.currentMonthLabel,
                onNavigateBack = onNavigateBack,
                actions = { TopAppBarActions(viewModel)(this) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // Summary totals are laid out two per row, and each card is weighted 1f so both share
            // the row width equally. Every figure comes straight from state, with no arithmetic
            // here.
            Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FeeSummaryCard("Collected This Month", state.totalCollectedAmount, semanticColors.success, Modifier.weight(1f))
                FeeSummaryCard("Expected This Month", state.totalExpectedAmount, semanticColors.info, Modifier.weight(1f))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FeeSummaryCard("Regular Dues", state.totalPendingAmount, semanticColors.warning, Modifier.weight(1f))
                FeeSummaryCard("Overall Payable", state.totalDueAmount, semanticColors.error, Modifier.weight(1f))
            }
            FACard(modifier = Modifier.fillMaxWidth(), contentPadding = FASpacing.xs) {
                ExtraChargesCardContent(viewModel, semanticColors, uiState)(this)
            }
            // The callback object is remembered per view model, so recompositions hand the search
            // bar the same instance instead of a new lambda; the dialog callbacks below use the
            // same pattern.
            FASearchBar(
                query = state.searchQuery,
                onQueryChange = remember(viewModel) { SearchQueryChangedReference(viewModel) },
                placeholder = "Search name, admission no or phone",
                modifier = Modifier.fillMaxWidth()
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                items(feeStatusFilters.size) { StatusItemContent(feeStatusFilters, viewModel, uiState)(this, it) }
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                // The all-batches chip comes first as a fixed item, followed by one chip per
                // loaded batch, addressed by index.
                item { FeeHubAllBatchesChip(viewModel, uiState)(this) }
                items(state.batches.size) { BatchItemContent(state.batches, viewModel, uiState)(this, it) }
            }
            // The banner is hidden when no item has dues. While a batch reminder is running, its
            // button is disabled and shows a loading state, so a second send cannot start.
            if (dueCount > 0) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "$dueCount students in this view have dues",
                        style = MaterialTheme.typography.bodySmall,
                        modifier = Modifier.weight(1f)
                    )
                    FAButton(
                        onClick = remember(viewModel) { OpenBatchReminderDialogReference(viewModel) },
                        enabled = !state.isRemindingBatch,
                        isLoading = state.isRemindingBatch,
                        contentPadding = PaddingValues(horizontal = FASpacing.sm)
                    ) { BatchRemindBannerLabel(dueCount)(this) }
                }
            }
            // The weighted box gives the directory all the height left after the header rows, so
            // the header stays in place while the content loads or scrolls inside the box. The
            // loading flag is passed separately.
            Box(modifier = Modifier.weight(1f)) {
                FeeManagementHubContent(uiState, onStudentFeeClick, viewModel)(state.isLoading)
            }
        }
    }

    // Confirm dialog for a single reminder, shown while pendingReminderItem is non-null. A blank
    // name reads as "The student", and the amount is the raw outstanding total, so 1500 becomes
    // ₹1500.
    state.pendingReminderItem?.let { item ->
        FAAlertDialog(
            onDismiss = remember(viewModel) { DismissReminderDialogReference(viewModel) },
            title = "Send Fee Reminder?",
            message = "${item.studentWithUser.user.fullName.ifBlank { "The student" }} will be reminded of ₹${item.totalOutstandingAmount} due.",
            confirmText = "Send Reminder",
            onConfirm = remember(viewModel) { SendReminderConfirmedReference(viewModel) }
        )
    }

    // Tapping outside the dialog and pressing Cancel run the same dismiss action, so both paths
    // close it the same way.
    if (state.showBatchReminderDialog) {
        AlertDialog(
            onDismissRequest = remember(viewModel) { DismissBatchReminderDialogAction(viewModel) },
            title = { Text("Send Fee Reminders?") },
            text = { Text("Every student with dues in the current view ($dueCount) gets a fee reminder.") },
            confirmButton = {
                TextButton(onClick = remember(viewModel) { SendBatchReminderConfirmedAction(viewModel) }) {
                    SendToAllLabel(dueCount)(this)
                }
            },
            dismissButton = {
                TextButton(onClick = remember(viewModel) { DismissBatchReminderDialogAction(viewModel) }) { Text("Cancel") }
            }
        )
    }

    // Both creation callbacks drop the dialog's last String argument and pass today's date from
    // todayIsoDate as the charge date, followed by the due date from the dialog.
    if (state.showCreateExtraChargeDialog) {
        CreateExtraChargeDialog(
            students = state.allStudents,
            batches = state.batches,
            isLoading = state.isCreatingExtraCharge,
            errorMessage = state.createExtraChargeError,
            onDismissRequest = viewModel::onDismissCreateExtraChargeDialog,
            onCreateIndividualCharge = { student: StudentWithUser, title: String, description: String, amount: Long, dueDate: String, _: String ->
                viewModel.onCreateIndividualExtraCharge(student, title, description, amount, todayIsoDate(), dueDate)
            },
            onCreateBatchCharge = { batch: Batch, title: String, description: String, amount: Long, dueDate: String, _: String ->
                viewModel.onCreateBatchExtraCharge(batch, title, description, amount, todayIsoDate(), dueDate)
            }
        )
    }

    // Payment dialog bound to the row chosen for payment. Its processing flag and error come from
    // state, and the view model handles both dismissal and confirmation.
    state.selectedItemForPayment?.let { item ->
        ReceivePaymentDialog(
            student = item.studentWithUser,
            feeRecord = item.feeRecord,
            extraCharges = item.extraCharges,
            isProcessing = state.isReceivingPayment,
            error = state.receivePaymentError,
            onDismiss = viewModel::onDismissReceivePaymentDialog,
            onConfirm = viewModel::onConfirmReceivePayment
        )
    }
}

/**
 * Today's date as yyyy-MM-dd in the device's default time zone. Locale.US keeps the digits ASCII,
 * and creating a new formatter on each call avoids sharing a SimpleDateFormat, which is not
 * thread-safe.
 */
private fun todayIsoDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

@Composable
private fun FeeSummaryCard(label: String, amount: Long, color: Color, modifier: Modifier = Modifier) {
    // The card background is the accent color at 8% alpha, so the four cards share one layout and
    // differ only in tint and text color.
    FACard(
        modifier = modifier,
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.08f)),
        contentPadding = FASpacing.sm
    ) {
        Text(label, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        // The amount is printed as the bare Long with a rupee sign, without grouping or decimals,
        // so 125000 shows as ₹125000.
        Text("₹$amount", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold, color = color)
    }
}

/**
 * One directory row: the student, a paid/partial/pending/not-set badge, regular and extra dues,
 * and the receive and remind buttons.
 */
@Composable
internal fun StudentFeeCard(
    item: StudentFeeDirectoryItem,
    isReminding: Boolean,
    onOpenStudentDetail: () -> Unit,
    onReceivePayment: () -> Unit,
    onSendReminder: () -> Unit
) {
    val student = item.studentWithUser
    val hasDues = item.totalOutstandingAmount > 0L
    // The order of the branches decides the badge. Fully paid wins even if dues remain. Next, dues
    // with any amount paid give PARTIAL, for example outstanding 500 with 1000 paid. Dues with
    // nothing paid, or with no fee record, give PENDING. No dues while not fully paid falls
    // through to NOT SET.
    val (statusLabel, statusType) = when {
        item.isFullyPaid -> "PAID" to FABadgeType.SUCCESS
        hasDues && (item.feeRecord?.amountPaid ?: 0L) > 0L -> "PARTIAL" to FABadgeType.WARNING
        hasDues -> "PENDING" to FABadgeType.ERROR
        else -> "NOT SET" to FABadgeType.NEUTRAL
    }
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onOpenStudentDetail) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank name becomes "Student" and a blank photo URL becomes null before either
            // reaches the avatar.
            FAAvatar(
                name = student.user.fullName.ifBlank { "Student" },
                imageUrl = student.photoUrl.ifBlank { null },
                size = 40.dp
            )
            Spacer(Modifier.width(FASpacing.sm))
            Column(modifier = Modifier.weight(1f)) {
                Text(student.user.fullName, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                // Blank parts are dropped before joining, so admission number "A12" with no batch
                // shows as "A12" without a trailing bullet.
                Text(
                    listOf(student.student.admissionNo, student.batchName).filter { it.isNotBlank() }.joinToString(" • "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            FABadge(text = statusLabel, type = statusType)
        }
        // A padded Spacer creates an xs-high gap between the rows.
        Spacer(Modifier.padding(top = FASpacing.xs))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Regular pending: ₹${item.regularFeePending}", style = MaterialTheme.typography.bodySmall)
            // The extras amount uses the warning color only when it is above zero.
            Text(
                "Extras pending: ₹${item.extraChargesPendingAmount}",
                style = MaterialTheme.typography.bodySmall,
                color = if (item.extraChargesPendingAmount > 0L) EvneLorTheme.semanticColors.warning else MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        Spacer(Modifier.padding(top = FASpacing.xs))
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // Receive is disabled when there are no dues. Remind is also disabled while a reminder
            // for this row is in flight, and a spinner replaces its label during that time.
            FAButton(onClick = onReceivePayment, enabled = hasDues, modifier = Modifier.weight(1f)) { Text("Receive") }
            FAOutlinedButton(onClick = onSendReminder, enabled = hasDues && !isReminding, modifier = Modifier.weight(1f)) {
                if (isReminding) CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp) else Text("Remind")
            }
        }
    }
}
