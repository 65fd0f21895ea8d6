/*
 * Renders a Compose form that creates or edits a student's fee obligation, driven entirely by the
 * state flow of CreateEditFeeRecordViewModel. The screen collects uiState, asks the view model to
 * init with the student and fee record ids, and sends every field edit back through view-model
 * callbacks, so it keeps no form state of its own apart from scroll position. Saving reads the
 * signed-in Firebase user id at click time and passes it to saveFeeRecord. When the view model
 * sets isSuccess, the screen navigates back. Edit mode locks the academic period and hides the
 * initial-payment section.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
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
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FALoadingView
import com.google.firebase.auth.FirebaseAuth

// ─────────────────────────────────────────────────────────────────
//  Create / Edit Fee Record Screen
// ─────────────────────────────────────────────────────────────────

@Composable
fun CreateEditFeeRecordScreen(
    studentId: String,
    feeRecordId: String = "",
    onNavigateBack: () -> Unit,
    viewModel: CreateEditFeeRecordViewModel = hiltViewModel()
) {
    // Every widget below reads from this one snapshot, and the screen recomposes each time the
    // view model emits a new state.
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // This is keyed on both ids, so init runs on first composition and again only if either id
    // changes, not on the recompositions caused by typing.
    LaunchedEffect(studentId, feeRecordId) {
        viewModel.init(studentId, feeRecordId)
    }

    // Keyed on isSuccess, so the effect reruns only when that flag changes, and navigation fires
    // on the change to true, not on every recomposition.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) {
            onNavigateBack()
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = if (uiState.isEditMode) "Edit Total Fee" else "Set Fee Obligation",
                onNavigateBack = onNavigateBack
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading) {
            // The top bar still shows while loading because it sits in the Scaffold's separate
            // topBar slot.
            FALoadingView(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                message = "Loading fee record..."
            )
            // Leaving the content lambda early means none of the form is composed until loading
            // finishes.
            return@Scaffold
        }

        // Scrolling is needed because the form can grow taller than the screen, mostly when the
        // initial-payment fields are expanded. Scaffold padding is applied before the horizontal
        // screen margin.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.spacedBy(FASpacing.md)
        ) {
            // spacedBy only adds gaps between children, so this leading spacer gives the first
            // card its top margin.
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Student header info
            val sw = uiState.studentWithUser
            // The header card appears only once the view model has supplied studentWithUser. Until
            // then, the form renders without it.
            if (sw != null) {
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                ) {
                    Text(
                        text = sw.user.fullName,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "Admission No: ${sw.student.admissionNo}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    Text(
                        text = "Obligation Parameters",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold
                    )

                    // The amount is held as raw text in uiState, and this field does no parsing
                    // itself. The Number keyboard type only picks which keyboard to show.
                    FATextField(
                        value = uiState.totalAmountText,
                        onValueChange = viewModel::onTotalAmountChanged,
                        label = "Total Fee Amount (₹) *",
                        placeholder = "e.g. 15000",
                        leadingIcon = { Text("₹") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        modifier = Modifier.fillMaxWidth()
                    )

                    // Disabled in edit mode, so once a record exists only the total amount can be
                    // changed from this screen.
                    FATextField(
                        value = uiState.academicPeriod,
                        onValueChange = viewModel::onAcademicPeriodChanged,
                        label = "Academic Period *",
                        placeholder = "e.g. 2025-2026",
                        enabled = !uiState.isEditMode,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }

            // Initial payment section (create only)
            if (!uiState.isEditMode) {
                // This card is built only in create mode, so an initial payment can be recorded
                // only together with a new obligation.
                FACard(modifier = Modifier.fillMaxWidth()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Record Initial Payment",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.SemiBold
                            )
                            // The switch state comes from uiState.hasInitialPayment, so it moves
                            // only after onHasInitialPaymentToggled updates the state.
                            Switch(
                                checked = uiState.hasInitialPayment,
                                onCheckedChange = viewModel::onHasInitialPaymentToggled
                            )
                        }

                        // The amount, method and note inputs are composed only while the switch is
                        // on.
                        if (uiState.hasInitialPayment) {
                            FATextField(
                                value = uiState.initialPaymentAmountText,
                                onValueChange = viewModel::onInitialPaymentAmountChanged,
                                label = "Initial Payment Amount (₹) *",
                                leadingIcon = { Text("₹") },
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                                modifier = Modifier.fillMaxWidth()
                            )

                            Text(
                                text = "Payment Method *",
                                style = MaterialTheme.typography.labelMedium,
                                fontWeight = FontWeight.SemiBold
                            )
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                                verticalAlignment = Alignment.Top
                            ) {
                                // The two chips work as a single choice. Each one compares itself
                                // with the one initialPaymentMethod value, so at most one is
                                // highlighted. weight(1f) gives them equal widths.
                                FAChip(
                                    selected = uiState.initialPaymentMethod == PaymentMethod.CASH,
                                    onClick = { viewModel.onInitialPaymentMethodChanged(PaymentMethod.CASH) },
                                    label = "💵 CASH",
                                    modifier = Modifier.weight(1f)
                                )
                                FAChip(
                                    selected = uiState.initialPaymentMethod == PaymentMethod.UPI,
                                    onClick = { viewModel.onInitialPaymentMethodChanged(PaymentMethod.UPI) },
                                    label = "📱 UPI",
                                    modifier = Modifier.weight(1f)
                                )
                            }

                            // Optional free text that goes with the initial payment. The
                            // placeholder suggests a receipt or transaction reference.
                            FATextField(
                                value = uiState.initialPaymentNote,
                                onValueChange = viewModel::onInitialPaymentNoteChanged,
                                label = "Initial Payment Note (Optional)",
                                placeholder = "e.g. Admission receipt / UTR",
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    }
                }
            }

            // Placed just above the save button so failures show next to the action that caused
            // them.
            if (uiState.errorMessage != null) {
                FAErrorState(
                    message = uiState.errorMessage!!,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The uid is read when the button is clicked, not during composition. If no user is
            // signed in, an empty string is passed on. The button stays disabled unless canSubmit
            // is true, and it shows progress while isSubmitting is true.
            FAButton(
                onClick = {
                    val currentUser = FirebaseAuth.getInstance().currentUser
                    val currentUserId = currentUser?.uid ?: ""
                    viewModel.saveFeeRecord(currentUserId)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = uiState.canSubmit,
                isLoading = uiState.isSubmitting,
                leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
            ) {
                // The button label follows the mode in the same way as the top bar title.
                Text(
                    text = if (uiState.isEditMode) "Update Total Fee" else "Save Fee Obligation",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }

            // The bottom spacer keeps the button clear of the screen edge when the form is
            // scrolled to its end.
            Spacer(modifier = Modifier.height(FASpacing.lg))
        }
    }
}
