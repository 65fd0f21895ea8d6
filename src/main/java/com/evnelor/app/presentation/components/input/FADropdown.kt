/*
 * Read-only text field anchored to an exposed dropdown menu. Tapping the field opens the menu;
 * picking an option closes it and reports the choice. The shown text always comes from the
 * caller's selectedValue. FAExposedDropdown adapts a nullable selection to that signature.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/**
 * Read-only field that opens a menu of [options].
 */
@Composable
fun FADropdown(
    label: String,
    selectedValue: String,
    options: List<String>,
    onOptionSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    errorMessage: String? = null,
) {
    // Open state only. It is not saveable, so the menu starts closed after recreation.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        // onValueChange is a no-op because the field is read-only; its text changes only when the
        // caller updates selectedValue after onOptionSelected. The PrimaryNotEditable anchor makes
        // the whole field the tap target.
        FATextField(
            value = selectedValue,
            onValueChange = {},
            label = label,
            modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable),
            readOnly = true,
            singleLine = true,
            isError = isError,
            errorMessage = errorMessage,
            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
        )
        // The menu closes before the callback runs. An empty options list opens an empty menu.
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = option) },
                    onClick = {
                        expanded = false
                        onOptionSelected(option)
                    },
                )
            }
        }
    }
}

/**
 * A null selectedItem is shown as empty text, and no error state is passed through.
 */
@Composable
fun FAExposedDropdown(
    label: String,
    items: List<String>,
    selectedItem: String?,
    onItemSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    FADropdown(
        label = label,
        selectedValue = selectedItem.orEmpty(),
        options = items,
        onOptionSelected = onItemSelected,
        modifier = modifier,
    )
}
