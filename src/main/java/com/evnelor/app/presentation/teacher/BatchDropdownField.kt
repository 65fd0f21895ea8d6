/*
 * Draws a batch picker that keeps no state of its own. The caller passes the open flag as a
 * MutableState. ExposedDropdownMenuBox opens the menu through the field's menuAnchor, and this
 * function writes false back on a dismiss or a pick. The shown name comes straight from the given
 * Batch rather than from an id lookup.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.evnelor.app.domain.model.Batch

/**
 * The read-only batch field and its menu inside an ExposedDropdownMenuBox; picking a batch
 * closes the menu. Shared by the class, material, test and notice forms.
 */
@Composable
internal fun ExposedDropdownMenuBoxScope.BatchDropdownField(
    label: String,
    batches: List<Batch>,
    selectedBatch: Batch?,
    expanded: MutableState<Boolean>,
    onBatchSelected: (String) -> Unit
) {
    // With no selected batch the value is empty. The placeholder then reads "No active batches" or
    // "Select a batch", depending on whether the list is empty.
    OutlinedTextField(
        value = selectedBatch?.name ?: "",
        onValueChange = {},
        readOnly = true,
        label = { Text(label) },
        placeholder = { Text(if (batches.isEmpty()) "No active batches" else "Select a batch") },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        singleLine = true,
        modifier = Modifier.fillMaxWidth().menuAnchor(MenuAnchorType.PrimaryNotEditable)
    )
    // Dismissing writes straight into the caller's state, so the caller does not need a close
    // callback.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        // Here the selection is reported before the menu closes, the reverse of the order in
        // BatchSelectorField.
        batches.forEach { batch ->
            DropdownMenuItem(
                text = { Text(batch.name) },
                onClick = {
                    onBatchSelected(batch.id)
                    expanded.value = false
                }
            )
        }
    }
}
