/*
 * Two Compose dialogs handle a teacher's extra charges. The first collects and checks the fields
 * for a new charge aimed at one student or a whole batch. The second lets the user pick a payment
 * method for an existing charge. Both keep their edits in remembered local state and report
 * results only through callbacks, while the caller handles closing, saving and loading and passes
 * back `isLoading` and `errorMessage`. In the create dialog the target type, batch and student
 * depend on each other: the batch narrows the student list and may clear the chosen student, and
 * the confirm button runs its checks in a fixed order before any callback fires.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.ExtraChargeTargetType
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToLong

/**
 * Collects a charge for one student or for a whole batch and passes it to the matching callback,
 * with the amount in whole rupees. The dialog only reports the input and does not close itself. Passing
 * `user` fixes the target student and hides the target-type choice.
 */
@Composable
fun CreateExtraChargeDialog(
    // Context targeting
    type: ExtraChargeTargetType = ExtraChargeTargetType.INDIVIDUAL,
    user: StudentWithUser? = null,
    batchId: String? = null,
    // Data
    students: List<StudentWithUser> = emptyList(),
    batches: List<Batch> = emptyList(),
    isLoading: Boolean = false,
    errorMessage: String? = null,
    onDismissRequest: () -> Unit,
    onCreateIndividualCharge: (student: StudentWithUser, title: String, description: String, amount: Long, dueDate: String, instruction: String) -> Unit,
    onCreateBatchCharge: (batch: Batch, title: String, description: String, amount: Long, dueDate: String, instruction: String) -> Unit,
) {
    // These values come from the parameters only on first composition. Later changes to `type`,
    // `user` or `batchId` do not reset them while the dialog stays composed.
    var targetType by remember { mutableStateOf(type) }
    // An empty string means no student is chosen, which is why the confirm checks test for blank
    // and not for null.
    var selectedStudentId by remember { mutableStateOf(user?.student?.id ?: "") }
    // An explicit `batchId` wins over the fixed student's own batch. For example, `batchId` "b2"
    // with a user in "b1" starts on "b2".
    var selectedBatchId by remember { mutableStateOf(batchId ?: user?.student?.batchId ?: "") }
    
    var title by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    // This holds the raw typed text. It is parsed only when Post Charge is pressed.
    var amountStr by remember { mutableStateOf("") }
    
    // Today's date is formatted once with `Locale.US` in the device's default time zone and then
    // kept for the dialog's lifetime. It serves as both the starting due date and the date field's
    // placeholder.
    val todayStr = remember {
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        fmt.format(java.util.Date())
    }
    // On confirm, this is only checked for being blank. Its format is whatever the date field
    // returns.
    var dueDate by remember { mutableStateOf(todayStr) }
    
    // Each flag is set true only by a tap while its list is non-empty, and set false by choosing
    // an item or dismissing the menu.
    var studentDropdownExpanded by remember { mutableStateOf(false) }
    var batchDropdownExpanded by remember { mutableStateOf(false) }
    
    // This holds the client-side check message and wins over the caller's `errorMessage` when both
    // are set. Switching target type or editing the title or amount clears it. Changing the due
    // date, description, batch or student does not.
    var localError by remember { mutableStateOf<String?>(null) }

    // Tapping a chip replaces the whole title and leaves `localError` as it is.
    val quickSuggestions = listOf("Test Fee", "Fine", "Exam Fee", "Study Material", "Registration", "Other Charge")

    // This is recomputed only when the `batches` argument changes. Inactive batches never appear
    // in the menu or as the shown batch name.
    val activeBatches = remember(batches) { batches.filter { it.isActive } }
    // In INDIVIDUAL mode with a batch chosen, the menu lists only that batch's active students.
    // Otherwise it lists every active student. For example, with "b1" chosen, an active student of
    // "b2" is left out until the batch changes.
    val activeStudents = remember(students, selectedBatchId, targetType) {
        if (targetType == ExtraChargeTargetType.INDIVIDUAL && selectedBatchId.isNotBlank()) {
            students.filter { it.student.isActive && it.student.batchId == selectedBatchId }
        } else {
            students.filter { it.student.isActive }
        }
    }

    // Tapping outside or pressing back still calls `onDismissRequest` while loading. Only the two
    // buttons are disabled during that time.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = {
            Text("Create Extra Charge")
        },
        text = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            ) {
                // Charge Assignment Type
                if (user == null) {
                    Text("Assign To", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
                    // `selectableGroup` presents the two options to accessibility services as one
                    // radio set.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectableGroup(),
                        horizontalArrangement = Arrangement.spacedBy(FASpacing.md),
                    ) {
                        // The whole row is the click target. The radio inside has a null
                        // `onClick`, so each tap is handled once, by the row's `selectable`.
                        Row(
                            modifier = Modifier
                                .selectable(
                                    selected = (targetType == ExtraChargeTargetType.INDIVIDUAL),
                                    onClick = {
                                        targetType = ExtraChargeTargetType.INDIVIDUAL
                                        localError = null
                                    },
                                    role = Role.RadioButton,
                                )
                                .padding(vertical = FASpacing.xxs),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = (targetType == ExtraChargeTargetType.INDIVIDUAL),
                                onClick = null,
                            )
                            Spacer(modifier = Modifier.width(FASpacing.xs))
                            Text("Individual Student", style = MaterialTheme.typography.bodyMedium)
                        }

                        // Switching to BATCH keeps `selectedStudentId`, so switching back to
                        // INDIVIDUAL shows the same student again.
                        Row(
                            modifier = Modifier
                                .selectable(
                                    selected = (targetType == ExtraChargeTargetType.BATCH),
                                    onClick = {
                                        targetType = ExtraChargeTargetType.BATCH
                                        localError = null
                                    },
                                    role = Role.RadioButton,
                                )
                                .padding(vertical = FASpacing.xxs),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(
                                selected = (targetType == ExtraChargeTargetType.BATCH),
                                onClick = null,
                            )
                            Spacer(modifier = Modifier.width(FASpacing.xs))
                            Text("Entire Batch", style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }

                // Batch target picker (required if BATCH target is selected)
                if (targetType == ExtraChargeTargetType.BATCH || user == null) {
                    // The name is looked up among active batches only. A seeded id of an inactive
                    // batch therefore shows "Select Batch" even though `selectedBatchId` is set,
                    // while the confirm step looks the id up in all batches.
                    val batchName = activeBatches.find { it.id == selectedBatchId }?.name ?: "Select Batch"
                    // The Box lets the tap overlay and the menu share the field's bounds, so the
                    // menu opens anchored to the field.
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // Read-only with a no-op `onValueChange`: the text only shows the
                        // selection, and taps open the menu through the `clickable` laid over it.
                        FATextField(
                            value = batchName,
                            onValueChange = {},
                            readOnly = true,
                            label = if (targetType == ExtraChargeTargetType.BATCH) "Target Batch *" else "Filter by Batch",
                            modifier = Modifier.fillMaxWidth(),
                            trailingIcon = {
                                Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                            },
                        )
                        // With no active batches, the overlay ignores taps and no menu is
                        // composed, so the field stays on its placeholder.
                        Box(Modifier.matchParentSize().clickable { if (activeBatches.isNotEmpty()) batchDropdownExpanded = true })
                        if (activeBatches.isNotEmpty()) {
                            DropdownMenu(
                                expanded = batchDropdownExpanded,
                                onDismissRequest = { batchDropdownExpanded = false },
                            ) {
                                // Picking a batch clears the student only when no student in the
                                // full list, active or not, has the chosen id in the new batch.
                                // With a fixed `user`, the student is never cleared.
                                activeBatches.forEach { b ->
                                    DropdownMenuItem(
                                        text = { Text(b.name) },
                                        onClick = {
                                            selectedBatchId = b.id
                                            if (user == null && students.none { it.student.id == selectedStudentId && it.student.batchId == b.id }) selectedStudentId = ""
                                            batchDropdownExpanded = false
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                // Student target picker (required if INDIVIDUAL target is selected and no fixed user passed)
                if (targetType == ExtraChargeTargetType.INDIVIDUAL) {
                    // Without a fixed user the student comes from a menu. With one, the student is
                    // only displayed and cannot be changed here.
                    if (user == null) {
                        // The student shows as "name (admission no)", the same form the menu items
                        // use. Choosing a batch that the selected student is not in clears the
                        // selection, so the placeholder shows.
                        val studentName = activeStudents.find { it.student.id == selectedStudentId }?.let {
                            "${it.user.fullName} (${it.student.admissionNo})"
                        } ?: "Select Student *"

                        Box(modifier = Modifier.fillMaxWidth()) {
                            FATextField(
                                value = studentName,
                                onValueChange = {},
                                readOnly = true,
                                label = "Target Student *",
                                modifier = Modifier.fillMaxWidth(),
                                trailingIcon = {
                                    Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                                },
                            )
                            // If the batch filter leaves no active students, for example a batch
                            // whose students are all inactive, no menu opens and the field keeps
                            // "Select Student *".
                            Box(Modifier.matchParentSize().clickable { if (activeStudents.isNotEmpty()) studentDropdownExpanded = true })
                            if (activeStudents.isNotEmpty()) {
                                DropdownMenu(
                                    expanded = studentDropdownExpanded,
                                    onDismissRequest = { studentDropdownExpanded = false },
                                ) {
                                    // The items come from the same filtered list that the shown
                                    // name is looked up in, so any student picked here appears in
                                    // the field.
                                    activeStudents.forEach { s ->
                                        DropdownMenuItem(
                                            text = { Text("${s.user.fullName} (${s.student.admissionNo})") },
                                            onClick = {
                                                selectedStudentId = s.student.id
                                                studentDropdownExpanded = false
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // The fixed student is shown in the same "name (admission no)" form as the
                        // menu items, in a disabled field.
                        FATextField(
                            value = "${user.user.fullName} (${user.student.admissionNo})",
                            onValueChange = {},
                            readOnly = true,
                            enabled = false,
                            label = "Target Student",
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }

                // Quick suggestions
                Text(
                    text = "Quick Suggestions",
                    style = MaterialTheme.typography.labelMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The row scrolls sideways so that all six chips can be reached on narrow screens.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                ) {
                    quickSuggestions.forEach { suggestion ->
                        SuggestionChip(
                            onClick = { title = suggestion },
                            label = { Text(suggestion) }
                        )
                    }
                }

                // Charge Title
                FATextField(
                    value = title,
                    onValueChange = { title = it; localError = null },
                    label = "Charge Title *",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "e.g. Test Fee, Late Fine"
                )

                // Charge Amount (₹)
                FATextField(
                    value = amountStr,
                    onValueChange = { amountStr = it; localError = null },
                    label = "Amount (₹) *",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "e.g. 50 or 200",
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next
                    )
                )

                // Due Date
                FADateField(
                    value = dueDate,
                    onValueChange = { dueDate = it },
                    label = "Due Date (YYYY-MM-DD) *",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = todayStr,
                )

                // Description/Reason
                FATextField(
                    value = description,
                    onValueChange = { description = it },
                    label = "Description / Reason (Optional)",
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = "e.g. Physics Weekly Test 1",
                    singleLine = false,
                    maxLines = 2
                )

                // Validation or error message
                val displayError = localError ?: errorMessage
                // At most one message shows: `localError` if set, otherwise the caller's
                // `errorMessage`.
                if (displayError != null) {
                    Text(
                        text = "⚠️ $displayError",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            FAButton(
                onClick = {
                    // Standard client-side validation
                    when {
                        // The branches are tried top to bottom, and only the first failing check
                        // sets `localError`. The target is therefore checked before the title,
                        // amount and date. For example, an empty form in INDIVIDUAL mode reports
                        // the missing student first.
                        targetType == ExtraChargeTargetType.INDIVIDUAL && selectedStudentId.isBlank() -> {
                            localError = "Please select a target student"
                        }
                        // In INDIVIDUAL mode a blank batch is accepted, because there the batch
                        // only filters the student list.
                        targetType == ExtraChargeTargetType.BATCH && selectedBatchId.isBlank() -> {
                            localError = "Please select a target batch"
                        }
                        title.isBlank() -> {
                            localError = "Please enter a charge title"
                        }
                        amountStr.isBlank() -> {
                            localError = "Please enter an amount"
                        }
                        // Input that does not parse, zero and negatives stop here. "abc", "0" and
                        // "-5" fail, while "12.5" and "1e3" parse as positive numbers and move on
                        // to the next check.
                        amountStr.toDoubleOrNull() == null || amountStr.toDouble() <= 0.0 -> {
                            localError = "Please enter a valid amount > 0"
                        }
                        // Fractions stop here; for example "12.5" leaves a remainder of 0.5. "NaN"
                        // and "Infinity" also land here, because their remainder is NaN, which
                        // never equals 0.0.
                        amountStr.toDouble() % 1.0 != 0.0 -> {
                            localError = "Please enter a whole rupee amount"
                        }
                        // The date starts as today, so this fires only if the date field returns
                        // an empty value.
                        dueDate.isBlank() -> {
                            localError = "Please select a due date"
                        }
                        else -> {
                            // This branch is reached only when every check passed, so the text is
                            // a positive whole number. `roundToLong` turns "200" or "200.0" into
                            // 200, and values past `Long.MAX_VALUE`, such as "1e20", come out as
                            // `Long.MAX_VALUE`.
                            localError = null
                            // Whole rupees, like every other amount in the app
                            val amountRupees = amountStr.toDouble().roundToLong()
                            
                            if (targetType == ExtraChargeTargetType.INDIVIDUAL) {
                                // The id is looked up in the full `students` list, not the
                                // batch-filtered one, and falls back to the fixed `user` when it
                                // is not found there. If neither gives a student, no callback
                                // runs.
                                val s = students.find { it.student.id == selectedStudentId } ?: user
                                if (s != null) {
                                    // Both callbacks receive the same fixed instruction text,
                                    // because the dialog has no field for it.
                                    onCreateIndividualCharge(s, title, description, amountRupees, dueDate, "Pay at institute")
                                }
                            } else {
                                // The id is matched against all batches, active or not. An id that
                                // matches none sends nothing.
                                val b = batches.find { it.id == selectedBatchId }
                                if (b != null) {
                                    onCreateBatchCharge(b, title, description, amountRupees, dueDate, "Pay at institute")
                                }
                            }
                        }
                    }
                },
                isLoading = isLoading,
                enabled = !isLoading
            ) {
                Text("Post Charge")
            }
        },
        dismissButton = {
            FATextButton(
                onClick = onDismissRequest,
                enabled = !isLoading
            ) {
                Text("Cancel")
            }
        }
    )
}

/**
 * Shows the charge's title, pending amount and due date and lets the user pick cash or UPI.
 * Confirming reports the charge id and the chosen method through `onConfirmPayment`, but like the
 * create dialog it neither closes itself nor records anything. The method is remembered without a
 * key, so it survives a new `charge` while the dialog stays composed. Both buttons are disabled
 * while `isLoading`.
 */
@Composable
fun MarkExtraChargePaidDialog(
    charge: ExtraCharge,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    onDismissRequest: () -> Unit,
    onConfirmPayment: (chargeId: String, method: PaymentMethod) -> Unit,
) {
    // The method starts as CASH each time the dialog enters composition. Only CASH and UPI can be
    // picked below.
    var selectedMethod by remember { mutableStateOf(PaymentMethod.CASH) }

    AlertDialog(
        onDismissRequest = onDismissRequest,
        icon = {
            Icon(
                Icons.Default.AccountBalanceWallet,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(28.dp)
            )
        },
        title = {
            Text("Register Charge Payment")
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            ) {
                // Charge Summary Details
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Each row uses `SpaceBetween`, which puts the label at the start and the
                    // value at the end.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("Title", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            Text(charge.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("Amount Due", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            // The pending amount in rupees with two decimals, e.g. 199 shows as "₹199.00".
                            // `format` uses the default locale, so the decimal separator follows
                            // the device.
                            Text(
                                "₹%.2f".format(charge.pendingAmount.toDouble()),
                                fontWeight = FontWeight.Black,
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("Due Date", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                            // The due date string is shown exactly as stored, with no parsing or
                            // reformatting.
                            Text(charge.dueDate, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }

                // Select Payment Method
                Text("Select Payment Method", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.labelLarge)
                // As in the create dialog, the group makes the two rows one radio set for
                // accessibility. Each row's `selectable` handles the click, because the radios
                // have a null `onClick`.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .selectableGroup(),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.md),
                ) {
                    // Cash option
                    Row(
                        modifier = Modifier
                            .selectable(
                                selected = (selectedMethod == PaymentMethod.CASH),
                                onClick = { selectedMethod = PaymentMethod.CASH },
                                role = Role.RadioButton,
                            )
                            .padding(vertical = FASpacing.xxs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = (selectedMethod == PaymentMethod.CASH),
                            onClick = null,
                        )
                        Spacer(modifier = Modifier.width(FASpacing.xs))
                        Text("Cash", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
                    }

                    // UPI option
                    Row(
                        modifier = Modifier
                            .selectable(
                                selected = (selectedMethod == PaymentMethod.UPI),
                                onClick = { selectedMethod = PaymentMethod.UPI },
                                role = Role.RadioButton,
                            )
                            .padding(vertical = FASpacing.xxs),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = (selectedMethod == PaymentMethod.UPI),
                            onClick = null,
                        )
                        Spacer(modifier = Modifier.width(FASpacing.xs))
                        Text("UPI", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
                    }
                }

                // This shows only the caller's message. This dialog runs no checks of its own, so
                // confirming is always possible unless loading.
                if (errorMessage != null) {
                    Text(
                        text = "⚠️ $errorMessage",
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            FAButton(
                onClick = { onConfirmPayment(charge.id, selectedMethod) },
                isLoading = isLoading,
                enabled = !isLoading
            ) {
                // The label repeats the summary's amount format, so a pending amount of 199 reads
                // "Mark ₹199.00 Paid".
                Text("Mark ${"₹%.2f".format(charge.pendingAmount.toDouble())} Paid")
            }
        },
        dismissButton = {
            FATextButton(
                onClick = onDismissRequest,
                enabled = !isLoading
            ) {
                Text("Cancel")
            }
        }
    )
}
