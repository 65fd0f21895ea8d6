/*
 * Outlined single-line search field whose text is owned entirely by the caller through query and
 * onQueryChange.
 */
package com.evnelor.app.presentation.components.input

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction

import com.evnelor.app.core.theme.FAShapes

/**
 * Single-line search field; the clear icon appears once there is a query and empties it.
 */
@Composable
fun FASearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
) {
    // The trailing slot is null for an empty query, so no clear button takes space. Clearing sends
    // an empty string through onQueryChange, so the caller's state empties the text, not this
    // field. ImeAction.Search sets only the keyboard's action key; no handler for it is set here.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = { Text(text = placeholder) },
        leadingIcon = ComposableSingletonsFASearchBarKt.searchIcon,
        trailingIcon = if (query.isNotEmpty()) {
            { IconButton(onClick = { onQueryChange("") }) { ComposableSingletonsFASearchBarKt.clearIcon() } }
        } else null,
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        shape = FAShapes.button,
    )
}
