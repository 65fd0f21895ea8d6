/*
 * Loads one student by id through the injected view model and shows an editable form for it, with
 * a skeleton until the data arrives. The view model's uiState is collected as Compose state and
 * drives every card, and the cards send edits back to view model handlers. The form is four cards,
 * an optional error message and a save button. When the state reports success, the screen
 * navigates back.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.FormScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState

/**
 * The form is built from the edit pieces: personal and contact, academic, parent and active, fee.
 */
@Composable
fun EditStudentScreen(
    studentId: String,
    onNavigateBack: () -> Unit,
    viewModel: EditStudentViewModel = hiltViewModel(),
) {
    // Each new uiState emission recomposes the screen with the latest values.
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // A boolean starting at false, remembered here so it survives recomposition of the card that
    // receives it.
    val batchExpanded = remember { mutableStateOf(false) }
    // A stable State holder whose value always tracks the latest uiState, so the first two cards
    // can read current values through the same object on every recomposition.
    val uiStateHolder = rememberUpdatedState(uiState)

    // Keyed on studentId, so the load runs on first composition and again only if the id changes,
    // not on every recomposition.
    LaunchedEffect(studentId) { viewModel.loadStudent(studentId) }

    // Restarts whenever isSuccess flips; the inner check stops the initial false run from
    // navigating away.
    LaunchedEffect(uiState.isSuccess) {
        if (uiState.isSuccess) onNavigateBack()
    }

    Scaffold(
        topBar = {
            FATopAppBar(title = "Edit Student", onNavigateBack = onNavigateBack)
        },
    ) { paddingValues ->
        // Skeleton only while the student has not been loaded yet
        if (uiState.isLoading && uiState.fullName.isBlank()) {
            // The skeleton needs both isLoading and a blank name. During a save, isLoading is true
            // but the name is filled, so the form stays visible and the button shows its spinner
            // instead.
            FormScreenSkeleton(modifier = Modifier.fillMaxSize().padding(paddingValues))
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = FASpacing.screenHorizontal)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md),
            ) {
                Spacer(modifier = Modifier.height(FASpacing.xs))

                FACard(modifier = Modifier.fillMaxWidth()) {
                    EditStudentFields(viewModel, uiStateHolder)
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    // Builds the content object and calls its invoke with that object as the
                    // receiver.
                    with(EditStudentFormContent(viewModel, uiStateHolder, batchExpanded)) { invoke() }
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    // Unlike the first two cards, this one and the fee card get a plain snapshot
                    // of uiState, refreshed on each recomposition.
                    EditStudentFieldsContent(uiState, viewModel)
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    EditStudentFeeSection(uiState, viewModel)
                }

                // The elvis fallback only satisfies the type, because the property was already
                // checked for null.
                if (uiState.errorMessage != null) {
                    FAErrorState(
                        message = uiState.errorMessage ?: "",
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // remember(viewModel) keeps one click object across recompositions. Disabling the
                // button while loading blocks a second submit during a save.
                FAButton(
                    onClick = remember(viewModel) { UpdateStudentRef(viewModel) },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading,
                    isLoading = uiState.isLoading,
                ) {
                    Text("Save Changes")
                }

                Spacer(modifier = Modifier.height(FASpacing.lg))
            }
        }
    }
}

/** Fee configuration: basis, amount and (monthly) next due date, with what is paid and pending. */
@Composable
private fun EditStudentFeeSection(uiState: EditStudentUiState, viewModel: EditStudentViewModel) {
    // Shows the chosen fee basis, the amount, the next due date for monthly fees, and read-only
    // paid and pending totals.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        Text("Fee Configuration", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            FAChip(selected = uiState.feeBasis == FeeBasis.MONTHLY, onClick = { viewModel.onFeeBasisChanged(FeeBasis.MONTHLY) }, label = "Monthly")
            FAChip(selected = uiState.feeBasis == FeeBasis.COURSE_BASIS, onClick = { viewModel.onFeeBasisChanged(FeeBasis.COURSE_BASIS) }, label = "Course Basis")
        }
        // The amount stays as raw text in state, and each keystroke goes to the view model
        // handler.
        FATextField(
            value = uiState.feeAmountText,
            onValueChange = remember(viewModel) { FeeAmountChangedRef(viewModel) },
            label = if (uiState.feeBasis == FeeBasis.MONTHLY) "Monthly Fee (₹)" else "Total Course Fee (₹)",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
        // The due date field appears only for the monthly basis; choosing the course basis hides
        // it but does not clear nextDueDate here.
        if (uiState.feeBasis == FeeBasis.MONTHLY) {
            FADateField(
                value = uiState.nextDueDate,
                onValueChange = remember(viewModel) { NextDueDateChangedRef(viewModel) },
                label = "Next Due Date",
                placeholder = "YYYY-MM-DD",
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Both amounts are shown as they are, prefixed with the rupee sign, and cannot be edited
        // on this screen.
        DetailRow("Amount Paid", "₹${uiState.amountPaid}")
        DetailRow("Pending Amount", "₹${uiState.pendingAmount}")
    }
}
