/*
 * Shows one student's fee summary and payment history, and lets the note on any payment be edited.
 * StudentFeeDetailScreen collects the view model's uiState and asks it to load details on entry
 * and on refresh. Depending on that state it shows a skeleton, or a summary card followed by a
 * list of PaymentReceiptCard entries. Navigation to recording a payment or to the fee record form
 * leaves through callbacks that carry studentId and the fee record id. Note editing lives in two
 * local state values: a non-null editingPaymentId opens the dialog, and saving hands both values
 * to updatePaymentNote. FeeMetricColumn and PaymentReceiptCard hold no state and only render what
 * the screen passes in.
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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAPrimaryButton
import com.evnelor.app.presentation.components.button.FASecondaryButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.StudentFeeDetailScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Screen entry point. studentId picks whose details load, and the two navigation callbacks receive
 * the fee record id to act on. The view model comes from Hilt unless a caller supplies one.
 */
@Composable
fun StudentFeeDetailScreen(
    studentId: String,
    onNavigateBack: () -> Unit,
    onNavigateToRecordPayment: (studentId: String, feeRecordId: String) -> Unit,
    onNavigateToCreateEditFeeRecord: (studentId: String, feeRecordId: String) -> Unit,
    viewModel: StudentFeeDetailViewModel = hiltViewModel()
) {
    // Each new uiState value emitted by the view model recomposes the screen, so every branch
    // below reads the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps a single formatter across recompositions. Locale.US fixes month abbreviations
    // and the AM/PM marker whatever the device language is, and hh gives a 12-hour clock. The
    // device's default time zone applies.
    val dateFormatter = remember { SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US) }
    
    // State for editing a note in a dialog
    var editingPaymentId by remember { mutableStateOf<String?>(null) }
    // Draft text for the note dialog, seeded from the payment's current note when editing starts.
    // Plain remember means the draft does not survive a configuration change.
    var editedNoteText by remember { mutableStateOf("") }

    // Keyed on studentId, so this runs once when the screen enters composition and again only if
    // studentId changes. Recompositions caused by uiState updates do not reload.
    LaunchedEffect(studentId) {
        viewModel.loadStudentFeeDetails(studentId)
    }

    // The dialog further down sits inside this content lambda but outside the loading if/else, so
    // it can appear over either branch.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = uiState.studentWithUser?.user?.fullName ?: "Student Fee Details",
                subtitle = uiState.studentWithUser?.student?.admissionNo?.let { "Adm No: $it" },
                onNavigateBack = onNavigateBack,
                actions = {
                    IconButton(onClick = { viewModel.loadStudentFeeDetails(studentId) }) {
                        // Manual refresh reuses the same load call as the launch effect.
                        Icon(Icons.Default.Refresh, contentDescription = "Refresh Fee Details")
                    }
                }
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading && uiState.feeRecord == null) {
            // The skeleton appears only while loading with no fee record yet. A refresh after a
            // record is shown keeps the current content on screen. A finished load with no record
            // falls through to the "No fee record found" card instead.
            StudentFeeDetailScreenSkeleton(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
            )
        } else {
            // The children weighted further down fill whatever height remains after the card and
            // heading.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = FASpacing.screenHorizontal),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(FASpacing.xs))

                // Any error is shown above the card and does not hide the rest of the content.
                uiState.errorMessage?.let {
                    Text(text = it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
                }

                // 1. Fee Status Summary Card
                val feeRecord = uiState.feeRecord
                // uiState.feeRecord was copied into a local val, so the compiler can smart-cast it
                // to non-null in the else branch. That includes the onClick lambdas that read
                // feeRecord.id.
                FACard(modifier = Modifier.fillMaxWidth()) {
                    if (feeRecord == null) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = "No fee record found for this student.",
                                    style = MaterialTheme.typography.bodyMedium,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                Spacer(modifier = Modifier.height(FASpacing.xxs))
                                Text(
                                    text = "Select Create or Edit Fee Record to open the details form.",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                            Spacer(modifier = Modifier.width(FASpacing.xs))
                            // No record exists yet, so the form callback gets an empty string in
                            // place of a fee record id.
                            FAPrimaryButton(
                                text = "Create Fee Record",
                                onClick = { onNavigateToCreateEditFeeRecord(studentId, "") }
                            )
                        }
                    } else {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // Amounts are rendered through string templates with a rupee prefix
                            // and no number formatting applied.
                            FeeMetricColumn(
                                label = "Total Fees",
                                value = "₹${feeRecord.totalAmount}",
                                valueColor = MaterialTheme.colorScheme.onSurface
                            )

                            Spacer(modifier = Modifier.width(FASpacing.xs))

                            FeeMetricColumn(
                                label = "Paid Fees",
                                value = "₹${feeRecord.amountPaid}",
                                valueColor = EvneLorTheme.semanticColors.success
                            )

                            Spacer(modifier = Modifier.width(FASpacing.xs))

                            // Pending is derived here rather than stored: a total of 5000 with
                            // 3500 paid shows 1500. If amountPaid is larger than totalAmount, the
                            // result drops below zero and is displayed unchanged.
                            val pending = feeRecord.totalAmount - feeRecord.amountPaid
                            FeeMetricColumn(
                                label = "Pending Fees",
                                value = "₹$pending",
                                valueColor = EvneLorTheme.semanticColors.error
                            )

                            Spacer(modifier = Modifier.width(FASpacing.xs))

                            // Only the status column is weighted, so it takes the leftover width
                            // while the three metric columns size to their content.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = "Status",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                                // The enum name is shown with underscores turned into spaces. The
                                // when is an expression without an else, so a new FeeStatus value
                                // will not compile until it gets a badge type here.
                                FABadge(
                                    text = feeRecord.status.name.replace("_", " "),
                                    type = when (feeRecord.status) {
                                        FeeStatus.PAID -> FABadgeType.SUCCESS
                                        FeeStatus.PARTIAL -> FABadgeType.WARNING
                                        FeeStatus.PENDING -> FABadgeType.ERROR
                                    }
                                )
                            }
                        }

                        Spacer(modifier = Modifier.height(FASpacing.xs))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Both buttons take weight 1f and split the row evenly. Each click
                            // captures the current record's id.
                            FAPrimaryButton(
                                text = "Record Payment",
                                onClick = { onNavigateToRecordPayment(studentId, feeRecord.id) },
                                modifier = Modifier.weight(1f)
                            )

                            Spacer(modifier = Modifier.width(FASpacing.xs))

                            FASecondaryButton(
                                text = "Edit Fee Record",
                                onClick = { onNavigateToCreateEditFeeRecord(studentId, feeRecord.id) },
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(FASpacing.sm))

                // 2. Payment History Heading
                val totalPayments = uiState.payments.size
                // The count shown in the heading is the size of the loaded payments list.
                Text(
                    text = "Payment History ($totalPayments)",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
                
                Spacer(modifier = Modifier.height(FASpacing.xs))

                // 3. Payment Timeline / Cards List
                if (uiState.payments.isEmpty()) {
                    // weight(1f) makes the empty state fill the remaining column height, so
                    // contentAlignment centres it in that space.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                        FAEmptyState(
                            icon = Icons.Default.Payments,
                            title = "No payments recorded yet",
                            description = "Use 'Record Payment' to log cash or UPI installments."
                        )
                    }
                } else {
                    // weight(1f) gives the lazy list a bounded height inside the Column, which it
                    // needs in order to scroll. The bottom padding keeps the last card clear of
                    // the screen edge.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentPadding = PaddingValues(bottom = FASpacing.md),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
                    ) {
                        // Keying items by payment id keeps each card's identity stable across
                        // reloads. Compose throws if two payments share an id. paymentDate is
                        // passed to Date(long) and so is read as epoch milliseconds. onEditNote
                        // opens the dialog already filled with that payment's current note.
                        items(
                            items = uiState.payments,
                            key = { it.id }
                        ) { payment ->
                            PaymentReceiptCard(
                                payment = payment,
                                formattedDate = dateFormatter.format(Date(payment.paymentDate)),
                                onEditNote = {
                                    editingPaymentId = payment.id
                                    editedNoteText = payment.note
                                }
                            )
                        }
                    }
                }
            }
        }

        // Edit Note Dialog overlay
        editingPaymentId?.let { paymentId ->
            AlertDialog(
                onDismissRequest = { editingPaymentId = null },
                title = { Text("Edit Payment Note") },
                text = {
                    OutlinedTextField(
                        value = editedNoteText,
                        onValueChange = { editedNoteText = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Note / Remarks") },
                        placeholder = { Text("e.g. Paid at office or UPI ref ID 1234") }
                    )
                },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.updatePaymentNote(paymentId, editedNoteText)
                        editingPaymentId = null
                    }) {
                        // Save sends the captured paymentId and the draft text untrimmed, so a
                        // blank note can be saved. It then clears the id, which closes the dialog.
                        Text("Save Note")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { editingPaymentId = null }) {
                        // Cancel and an outside tap both just clear the id and discard the draft.
                        // The next edit re-seeds the draft from the payment's stored note.
                        Text("Cancel", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            )
        }
    }
}

/**
 * Label over a bold value in the given colour. It has no weight, so it takes only the width its
 * text needs in the summary row.
 */
@Composable
internal fun FeeMetricColumn(
    label: String,
    value: String,
    valueColor: Color
) {
    Column(modifier = Modifier) {
        Text(
            text = label,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Text(
            text = value,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = valueColor
        )
    }
}

/**
 * One payment card: amount and method badge, then the formatted date, then either the note with a
 * small edit icon or an "Add Note" button. Both paths call the same onEditNote, so adding and
 * editing share one dialog.
 */
@Composable
internal fun PaymentReceiptCard(
    payment: Payment,
    formattedDate: String,
    onEditNote: () -> Unit
) {
    FACard(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "₹${payment.amount}",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = EvneLorTheme.semanticColors.success
            )
            
            // The badge shows the raw enum name. UPI gets the INFO style and every other method
            // gets SUCCESS.
            FABadge(
                text = payment.method.name,
                type = if (payment.method == PaymentMethod.UPI) FABadgeType.INFO else FABadgeType.SUCCESS
            )
        }
        
        Spacer(modifier = Modifier.height(FASpacing.xxs))
        
        Text(
            text = formattedDate,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // A whitespace-only note counts as absent and shows "Add Note". Opening the dialog from
        // there still seeds it with that whitespace.
        if (payment.note.isNotBlank()) {
            Spacer(modifier = Modifier.height(FASpacing.xxs))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight lets long notes wrap within the width left over by the edit icon.
                Text(
                    text = "Note: ${payment.note}",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.weight(1f)
                )
                // The 24dp button around a 14dp icon keeps the note row compact.
                IconButton(
                    onClick = onEditNote,
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        Icons.Default.Edit,
                        contentDescription = "Edit Note",
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Zero content padding lines the button text up with the card's right edge.
                TextButton(
                    onClick = onEditNote,
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Text(
                        text = "Add Note",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}
