/*
 * Renders the student-details part of an admission inquiry form: name and mobile text fields, then
 * a class picker made of filter chips with a free-text fallback. Every input reads its value and
 * error from uiState.form and writes only through viewModel callbacks, so the view model holds the
 * form data and does the validation. The caller-owned isCustomClassSelected flag is the only state
 * this code changes directly, and it decides whether the chips or the custom field control the
 * class value. Every input is disabled while uiState.isSubmitting is true.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.input.FATextField

/**
 * The function reads uiState.value at each use, so it recomposes when the state changes.
 * isCustomClassSelected is passed in from the caller, so the "Other" choice is kept across
 * recompositions.
 */
@Composable
internal fun ColumnScope.AdmissionInquiryClassContent(
    viewModel: AdmissionInquiryViewModel,
    uiState: State<AdmissionInquiryUiState>,
    isCustomClassSelected: MutableState<Boolean>
) {
    // ── Student Information ─────────────────────────────────────
    Column(
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Student Information",
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )

        // The error look comes only from studentNameError being non-null. This code does not check
        // the name itself.
        FATextField(
            value = uiState.value.form.studentName,
            onValueChange = viewModel::onStudentNameChanged,
            label = "Student Full Name *",
            placeholder = "e.g. Rahul Kumar",
            leadingIcon = { Icon(Icons.Default.Person, contentDescription = null) },
            isError = uiState.value.form.studentNameError != null,
            errorMessage = uiState.value.form.studentNameError,
            enabled = !uiState.value.isSubmitting
        )

        // KeyboardType.Phone only picks which keyboard appears and does not filter the input, so
        // the ten-digit rule shows here only through mobileNumberError.
        FATextField(
            value = uiState.value.form.mobileNumber,
            onValueChange = viewModel::onMobileNumberChanged,
            label = "Mobile Number (10 Digits) *",
            placeholder = "e.g. 9876543210",
            leadingIcon = { Icon(Icons.Default.Phone, contentDescription = null) },
            isError = uiState.value.form.mobileNumberError != null,
            errorMessage = uiState.value.form.mobileNumberError,
            supportingText = "Enter 10-digit Indian mobile number",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            enabled = !uiState.value.isSubmitting
        )

        // Preset Class Selection — split over two rows
        Column(
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            // The label turns the error colour whenever classNameError is set, whether the chips
            // or the custom field are showing.
            Text(
                text = "Select Class *",
                style = MaterialTheme.typography.labelMedium,
                color = if (uiState.value.form.classNameError != null)
                    MaterialTheme.colorScheme.error
                else MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )

            // Row 1: first three preset classes
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // A preset chip is selected only when className equals it and custom mode is off.
                // So if the same text is typed into the custom field, that preset chip is not
                // highlighted too. Weight 1f gives every chip in a row an equal share of its
                // width.
                PRESET_CLASSES.take(3).forEach { cls ->
                    FilterChip(
                        selected = uiState.value.form.className == cls && !isCustomClassSelected.value,
                        onClick = {
                            isCustomClassSelected.value = false
                            viewModel.onClassNameChanged(cls)
                        },
                        label = { Text(text = cls) },
                        enabled = !uiState.value.isSubmitting,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Row 2: remaining preset classes, including "Other"
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // take(3) and drop(3) split the list without overlap, so each preset shows once.
                // The "Other" chip's selection follows the flag, not className, because className
                // holds the typed text in that mode.
                PRESET_CLASSES.drop(3).forEach { cls ->
                    val isSelected = if (cls == "Other") isCustomClassSelected.value
                        else (uiState.value.form.className == cls && !isCustomClassSelected.value)
                    FilterChip(
                        selected = isSelected,
                        onClick = {
                            if (cls == "Other") {
                                // Turning on custom mode deselects every preset chip, because
                                // their selection requires the flag to be false.
                                isCustomClassSelected.value = true
                                // Clearing className stops a preset picked earlier from staying as
                                // the value, so the custom field starts empty.
                                viewModel.onClassNameChanged("")
                            } else {
                                // Turning off the flag hides the custom field and lets className
                                // matching decide which chip is selected again.
                                isCustomClassSelected.value = false
                                viewModel.onClassNameChanged(cls)
                            }
                        },
                        label = { Text(text = cls) },
                        enabled = !uiState.value.isSubmitting,
                        modifier = Modifier.weight(1f)
                    )
                }
            }

            // Custom text field — shown when "Other" chip is selected
            if (isCustomClassSelected.value) {
                // This adds 4.dp on top of the column's FASpacing.xs gap.
                Spacer(modifier = Modifier.height(4.dp))
                // This field edits the same className that the chips set, so one form field holds
                // both preset and custom values.
                FATextField(
                    value = uiState.value.form.className,
                    onValueChange = viewModel::onClassNameChanged,
                    label = "Specify Class / Program *",
                    placeholder = "e.g. ITI, Polytechnic, Repeater",
                    isError = uiState.value.form.classNameError != null,
                    errorMessage = uiState.value.form.classNameError,
                    enabled = !uiState.value.isSubmitting
                )
            } else if (uiState.value.form.classNameError != null) {
                // In custom mode the field above shows the error itself, so this text only appears
                // in chip mode. The !! relies on the null check in the else-if just above.
                Text(
                    text = uiState.value.form.classNameError!!,
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
