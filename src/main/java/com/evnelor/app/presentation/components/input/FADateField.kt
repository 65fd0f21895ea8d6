/*
 * Text field for a date in YYYY-MM-DD form, with a calendar button that opens a Material 3 date
 * picker dialog. The typed text and the picker meet through isoFormat, which parses the text into
 * the picker's initial selection and formats the picked millis back into text. localDayAsUtcMillis
 * converts the optional upper bound to the picker's UTC-midnight form, so days can be compared
 * directly as millis. Only the dialog's visibility is held here; the date itself is owned by the
 * caller.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val UTC: TimeZone = TimeZone.getTimeZone("UTC")

// The picker works in UTC midnights, so the YYYY-MM-DD text is read and written in UTC.
private fun isoFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
    timeZone = UTC
    // Non-lenient parsing makes an out-of-range field such as month 13 throw, instead of rolling
    // over into the next year.
    isLenient = false
}

// The local calendar day of [millis], as the picker's UTC midnight for that day.
private fun localDayAsUtcMillis(millis: Long): Long {
    // Reads the year, month and day of millis in the device zone, then rebuilds that day as UTC
    // midnight. In a zone ahead of UTC, an instant early in the local morning is still the
    // previous day in UTC, so comparing raw millis would cap at the wrong day.
    val local = Calendar.getInstance().apply { timeInMillis = millis }
    return Calendar.getInstance(UTC).apply {
        // clear() resets every field, including the time of day, so only the date set next counts
        // and the result is exactly midnight.
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

/**
 * Date as "YYYY-MM-DD" text; the calendar icon opens a date picker. Days after the local day of
 * [maxDateMillis] cannot be picked.
 */
@Composable
fun FADateField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    maxDateMillis: Long? = null,
) {
    // Saveable, so an open picker stays open across configuration changes.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    FATextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        modifier = modifier,
        placeholder = placeholder,
        singleLine = true,
        trailingIcon = {
            IconButton(onClick = { showPicker = true }) { ComposableSingletonsFADateFieldKt.calendarIcon() }
        },
    )
    if (showPicker) {
        val lastDay = maxDateMillis?.let(::localDayAsUtcMillis)
        // The state is created each time the dialog opens, from the current text. Empty or
        // malformed text ends as null through runCatching, so the picker opens with nothing
        // selected.
        val state = rememberDatePickerState(
            initialSelectedDateMillis = runCatching { isoFormat().parse(value)?.time }.getOrNull(),
            selectableDates = object : SelectableDates {
                // The bound is inclusive: lastDay itself can still be picked. Without
                // maxDateMillis every day is allowed.
                override fun isSelectableDate(utcTimeMillis: Long) = lastDay == null || utcTimeMillis <= lastDay
            },
        )
        // OK writes back only when a day is selected, formatting it in UTC so the picker's
        // midnight maps to the same calendar day. OK, Cancel and dismissing all close the dialog.
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = {
                    state.selectedDateMillis?.let { onValueChange(isoFormat().format(it)) }
                    showPicker = false
                }) { Text(text = "OK") }
            },
            dismissButton = {
                TextButton(onClick = { showPicker = false }) { Text(text = "Cancel") }
            },
        ) {
            DatePicker(state = state)
        }
    }
}
