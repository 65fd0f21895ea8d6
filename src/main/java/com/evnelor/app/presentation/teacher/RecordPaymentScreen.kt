/*
 * Shows a form that records one payment against a fee record for a student, with an amount, a
 * cash-or-UPI method, a payment date and an optional note. Each field reads its value from the
 * view model's collected uiState and sends every edit back through a matching view model handler,
 * so the view model owns all form state. initParams hands the two ids to the view model when the
 * screen first composes. Pressing the button passes the signed-in user's id to submitPayment, and
 * once uiState reports success the screen navigates back.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.google.firebase.auth.FirebaseAuth

@Composable
fun RecordPaymentScreen(
    studentId: String,
    feeRecordId: String,
    onNavigateBack: () -> Unit,
    viewModel: RecordPaymentViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen on every new state the view model emits, and every
    // field below reads from this one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // Remembered here so the scroll position survives recomposition while the user types.
    val scrollState = rememberScrollState()

    // Keyed on both ids, so this runs on first composition and again only if either id changes,
    // not on every recomposition.
    LaunchedEffect(studentId, feeRecordId) {
        viewModel.initParams(studentId, feeRecordId)
    }

    // The effect also runs on first composition while isSuccess is false, which is why the flag is
    // checked inside. It fires again only when the flag changes value.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            onNavigateBack()
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Record Payment",
                onNavigateBack = onNavigateBack
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = FASpacing.screenHorizontal)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            Spacer(modifier = Modifier.height(FASpacing.xs))

            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(FASpacing.md),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    Text(
                        text = "Payment Information",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )

                    // The field shows only what uiState holds, so each keystroke goes through
                    // onAmountChanged before it appears. The number keyboard is an input hint and
                    // does not by itself reject pasted text.
                    FATextField(
                        value = uiState.amountText,
                        onValueChange = viewModel::onAmountChanged,
                        label = "Payment Amount (₹) *",
                        placeholder = "e.g. 5000",
                        leadingIcon = {},
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )

                    Text(
                        text = "Payment Method *",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Both chips use weight 1f, so they split the row width equally. Each chip is
                    // highlighted only when uiState.paymentMethod equals its method, so at most
                    // one shows as selected.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        FAChip(
                            label = "💵 CASH",
                            selected = uiState.paymentMethod == PaymentMethod.CASH,
                            onClick = { viewModel.onMethodChanged(PaymentMethod.CASH) },
                            modifier = Modifier.weight(1f)
                        )
                        FAChip(
                            label = "📱 UPI",
                            selected = uiState.paymentMethod == PaymentMethod.UPI,
                            onClick = { viewModel.onMethodChanged(PaymentMethod.UPI) },
                            modifier = Modifier.weight(1f)
                        )
                    }

                    // maxDateMillis reads the clock on each recomposition, so the latest
                    // selectable date follows the current time rather than the time the screen
                    // opened.
                    FADateField(
                        value = uiState.paymentDateString,
                        onValueChange = viewModel::onDateChanged,
                        label = "Payment Date (YYYY-MM-DD) *",
                        placeholder = "YYYY-MM-DD",
                        maxDateMillis = System.currentTimeMillis(),
                        modifier = Modifier.fillMaxWidth()
                    )

                    FATextField(
                        value = uiState.note,
                        onValueChange = viewModel::onNoteChanged,
                        label = "Note / Receipt Reference (Optional)",
                        placeholder = "e.g. UTR ref 123456 / Receipt #45",
                        maxLines = 2,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // The error view appears only while errorMessage is non-null and disappears once the
            // view model clears it.
            uiState.errorMessage?.let { err ->
                FAErrorState(
                    message = err,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // canSubmit and isSubmitting both come from the view model, so this screen has no
            // submit rules of its own.
            FAButton(
                enabled = uiState.canSubmit,
                isLoading = uiState.isSubmitting,
                onClick = {
                    // Falls back to an empty id when no user is signed in
                    val uid = FirebaseAuth.getInstance().currentUser?.uid ?: ""
                    viewModel.submitPayment(uid)
                },
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = {}
            ) {
                Text("Record Payment")
            }

            // Adds trailing space so the button does not sit flush against the bottom edge of the
            // scrolled content.
            Spacer(modifier = Modifier.height(FASpacing.lg))
        }
    }
}
