package com.evnelor.app.presentation.components.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.input.FASearchBar

@Composable
fun SearchFilterBar(
    query: String,
    onQueryChange: (String) -> Unit,
    searchHint: String,
    modifier: Modifier = Modifier,
) {
    FASearchBar(query = query, onQueryChange = onQueryChange, placeholder = searchHint, modifier = modifier.fillMaxWidth())
}
