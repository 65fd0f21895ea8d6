/*
 * Builds a lazy-list item lambda that wraps the test form content in a full-width FACard. It
 * passes the view model, UI state, dropdown flag, context and date formatter through unchanged.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evnelor.app.presentation.components.card.FACard
import java.text.SimpleDateFormat

/**
 * This is not composable itself. It returns a LazyItemScope extension lambda, so the result can go
 * straight into a lazy list's item slot.
 */
internal fun CreateEditTestCardItem(
    viewModel: CreateEditTestViewModel,
    uiState: State<CreateEditTestUiState>,
    batchDropdownExpanded: MutableState<Boolean>,
    context: Context,
    sdf: SimpleDateFormat,
): @Composable LazyItemScope.() -> Unit {
    return {
        FACard(modifier = Modifier.fillMaxWidth()) {
            CreateEditTestFormContent(
                uiState = uiState,
                viewModel = viewModel,
                batchDropdownExpanded = batchDropdownExpanded,
                context = context,
                sdf = sdf,
            )
        }
    }
}
