package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.FormScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.input.FATextField

/**
 * ExposedDropdownMenuBox and its defaults are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditStudentScreen(
    studentId: String,
    onNavigateBack: () -> Unit,
    viewModel: EditStudentViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()
    // The menu's open state lives only in this composition, not in the view model. It starts
    // closed whenever the screen is composed anew.
    var batchExpanded by remember { mutableStateOf(false) }

    // Keyed on studentId, so the student is loaded once per id rather than on every recomposition.
    // A different id triggers a new load.
    LaunchedEffect(studentId) { viewModel.loadStudent(studentId) }

    // Keyed on isSuccess, so this runs when the flag changes and on first composition. It
    // navigates back only when the flag is true, so a false value never leaves the screen.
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
                // The column's spacing applies only between children, so this adds a small gap
                // above the first card.
                Spacer(modifier = Modifier.height(FASpacing.xs))

                FACard(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    ) {
                        Text(
                            text = "Student Information",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // This stays unmarked until an error message exists, so an empty form is
                        // not shown in red before the first save attempt.
                        FATextField(
                            value = uiState.fullName,
                            onValueChange = viewModel::onFullNameChange,
                            label = "Full Name *",
                            modifier = Modifier.fillMaxWidth(),
                            isError = uiState.errorMessage != null && uiState.fullName.isBlank(),
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            onNext = {},
                        )
                        FATextField(
                            value = uiState.parentName,
                            onValueChange = viewModel::onParentNameChange,
                            label = "Parent Name",
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            onNext = {},
                        )
                        ExposedDropdownMenuBox(
                            expanded = batchExpanded,
                            onExpandedChange = { batchExpanded = it },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            // The field is read-only and ignores typing, so the batch changes only
                            // through a menu item. The non-editable anchor type makes a tap on the
                            // field open the menu.
                            FATextField(
                                value = uiState.batch,
                                onValueChange = {},
                                label = "Batch *",
                                modifier = Modifier.fillMaxWidth().menuAnchor(androidx.compose.material3.MenuAnchorType.PrimaryNotEditable),
                                readOnly = true,
                                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = batchExpanded) },
                            )
                            ExposedDropdownMenu(expanded = batchExpanded, onDismissRequest = { batchExpanded = false }) {
                                // Choosing an item both stores the batch and closes the menu.
                                // Without the reset, the menu would stay open after selection.
                                AdminBatchOptions.forEach { batch ->
                                    DropdownMenuItem(
                                        text = { Text(batch) },
                                        onClick = {
                                            viewModel.onBatchChange(batch)
                                            batchExpanded = false
                                        },
                                    )
                                }
                            }
                        }
                    }
                }

                FACard(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    ) {
                        Text(
                            text = "Contact",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.SemiBold,
                        )
                        FATextField(
                            value = uiState.phone,
                            onValueChange = viewModel::onPhoneChange,
                            label = "Phone Number",
                            modifier = Modifier.fillMaxWidth(),
                            keyboardType = KeyboardType.Phone,
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            onNext = {},
                        )
                        FATextField(
                            value = uiState.email,
                            onValueChange = viewModel::onEmailChange,
                            label = "Email Address",
                            modifier = Modifier.fillMaxWidth(),
                            keyboardType = KeyboardType.Email,
                            singleLine = true,
                            imeAction = ImeAction.Done,
                            onDone = {},
                        )
                    }
                }

                FACard(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    ) {
                        Text(
                            text = "Academic",
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.SemiBold,
                        )
                        // Only non-empty text that does not parse as a Double is marked. "" is
                        // allowed, "1500" and "1500.5" pass, and "15o0" is flagged once an error
                        // message exists.
                        FATextField(
                            value = uiState.monthlyFee,
                            onValueChange = viewModel::onMonthlyFeeChange,
                            label = "Monthly Fee (BDT)",
                            modifier = Modifier.fillMaxWidth(),
                            isError = uiState.errorMessage != null && uiState.monthlyFee.isNotEmpty() && uiState.monthlyFee.toDoubleOrNull() == null,
                            keyboardType = KeyboardType.Decimal,
                            singleLine = true,
                            imeAction = ImeAction.Next,
                            onNext = {},
                        )
                    }
                }

                FACard(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    FATextField(
                        value = uiState.address,
                        onValueChange = viewModel::onAddressChange,
                        label = "Address",
                        modifier = Modifier.fillMaxWidth(),
                        minLines = 2,
                        maxLines = 3,
                        imeAction = ImeAction.Done,
                        onDone = {},
                    )
                }

                // The elvis is needed because the null check does not smart-cast a property read
                // through uiState. The empty string is never shown here.
                if (uiState.errorMessage != null) {
                    FAErrorState(
                        message = uiState.errorMessage ?: "",
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                // The button is disabled while isLoading is true, so a save cannot be started
                // twice while one is running.
                FAButton(
                    onClick = viewModel::save,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isLoading,
                    isLoading = uiState.isLoading,
                ) {
                    Text("Save Changes")
                }

                // This adds a gap below the button so it does not sit flush with the bottom edge
                // when scrolled to the end.
                Spacer(modifier = Modifier.height(FASpacing.lg))
            }
        }
    }
}
