/*
 * Wraps Material 3's ModalBottomSheet in the app's sheet shape and the default drag handle,
 * passing the caller's dismiss callback and sheet state straight through. Callers write their
 * content as a ColumnScope lambda, so child items can use column modifiers such as weight.
 */
package com.evnelor.app.presentation.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing

/**
 * Modal bottom sheet with a drag handle. Content is placed in a full-width column with
 * horizontal [contentPadding] and extra bottom padding.
 */
@Composable
fun FABottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false),
    contentPadding: Dp = FASpacing.screenHorizontal,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The default state leaves skipPartiallyExpanded false, so tall content can rest half-open
    // before full expansion. Callers pass their own state to hide the sheet from code.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = state,
        shape = FAShapes.bottomSheet,
        dragHandle = {
            BottomSheetDefaults.DragHandle()
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = contentPadding)
                    .padding(bottom = FASpacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Runs inside the Column, so caller items stack top-down from the start edge.
                content()
            }
        },
    )
}
