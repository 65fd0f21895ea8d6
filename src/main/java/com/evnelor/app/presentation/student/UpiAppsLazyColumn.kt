/*
 * Builds the scrolling body of the UPI payment screen. A header and amount card come first, then
 * either one tappable card per installed UPI app or a fallback message. The QR code, UPI ID and
 * payment notes follow. Every row reads the same UI state, and taps go to the view model.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing

@Composable
fun UpiAppsLazyColumn(
    uiState: State<StudentFeePaymentUiState>,
    viewModel: StudentFeePaymentViewModel,
    context: Context,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
    ) {
        item { UpiHeaderSection() }
        item { UpiAmountCard(uiState.value) }

        // When no UPI apps are found, the list shows a fallback message instead. That message lets
        // the user mark an app as opened manually.
        if (uiState.value.installedUpiApps.isEmpty()) {
            item { UpiNoAppsMessage(viewModel::markAppOpenedManually) }
        } else {
            items(uiState.value.installedUpiApps) { app ->
                UpiAppItemCard(
                    app = app,
                    onClick = remember(viewModel, context, app) {
                        { viewModel.launchUpiApp(context, app) }
                    },
                )
            }
        }
        item { UpiOrDivider() }
        item { UpiQrSectionTitle() }
        item { UpiQrCodeImage(uiState.value) }
        item { UpiIdRow() }
        item { UpiPaymentInstructions() }
        item { UpiPaymentNote() }
    }
}
