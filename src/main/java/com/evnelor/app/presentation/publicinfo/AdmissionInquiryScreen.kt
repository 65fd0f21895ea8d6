package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.HelpOutline
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.BackgroundLight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.GrowthGreen
import com.evnelor.app.core.theme.OnSurfaceDark
import com.evnelor.app.core.theme.PrimaryTeal
import com.evnelor.app.core.theme.PrimaryTealDeep
import com.evnelor.app.core.theme.TextSecondary
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.input.FADropdown
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.input.FAToggle
import com.evnelor.app.presentation.components.state.FAErrorState

/**
 * "Other" must stay spelled the same as the literal checked in the dropdown callback, or choosing
 * it will no longer reveal the custom class field.
 */
private val PRESET_CLASSES = listOf("Class 8", "Class 9", "Class 10", "Class 11", "Class 12", "Other")

@Composable
fun AdmissionInquiryScreen(
    initialBatchId: String = "",
    initialBatchName: String = "",
    onNavigateBack: () -> Unit,
    onNavigateHome: () -> Unit,
    viewModel: AdmissionInquiryViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // This flag lives only in this composition and always starts false. The custom class field
    // appears only after "Other" is picked here, even if uiState.selectedClassPreset already holds
    // "Other".
    var isCustomClassSelected by remember { mutableStateOf(false) }

    // Keyed on both arguments, so it runs again whenever either changes. A blank id skips the
    // call, so a batch name arriving without an id is ignored.
    LaunchedEffect(initialBatchId, initialBatchName) {
        if (initialBatchId.isNotBlank()) {
            viewModel.initInitialBatch(initialBatchId, initialBatchName)
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Admission Inquiry",
                subtitle = "Future Academy • Mathematics & Science",
                onNavigateBack = onNavigateBack
            )
        }
    ) { innerPadding ->
        if (uiState.isSuccess) {
            // The success view has no scroll modifier and centers its card, so it relies on its
            // short content fitting the screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .padding(FASpacing.screenHorizontal),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = FASpacing.lg
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
                    ) {
                        // The icon is decorative. The Text below carries the meaning, so it is
                        // given no content description.
                        Icon(
                            imageVector = Icons.Rounded.TaskAlt,
                            contentDescription = null,
                            tint = GrowthGreen,
                            modifier = Modifier.size(56.dp)
                        )
                        Text(
                            text = "Submitted",
                            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                            color = OnSurfaceDark
                        )
                        Text(
                            text = "Your admission inquiry has been sent. The Future Academy admin team will respond soon.",
                            style = MaterialTheme.typography.bodyMedium,
                            color = TextSecondary,
                            textAlign = TextAlign.Center
                        )
                        FAButton(
                            onClick = onNavigateHome,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Return to Welcome")
                        }
                    }
                }
            }
        } else {
            // Modifier order matters here. padding(innerPadding) comes before verticalScroll, so
            // the form stays clear of the top bar. The padding after the scroll belongs to the
            // scrolled content, so the bottom xxl gap scrolls into view below the Cancel button.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(scrollState)
                    .padding(
                        start = FASpacing.screenHorizontal,
                        end = FASpacing.screenHorizontal,
                        top = FASpacing.sm,
                        bottom = FASpacing.xxl
                    ),
                verticalArrangement = Arrangement.spacedBy(FASpacing.md)
            ) {
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
                    ) {
                        // The icon is decorative next to the notice text, so it has no content
                        // description.
                        Icon(
                            imageVector = Icons.Rounded.HelpOutline,
                            contentDescription = null,
                            tint = PrimaryTeal,
                            modifier = Modifier.size(34.dp)
                        )
                        Text(
                            text = "This inquiry does not create any active student or batch. Admin will keep it pending until approval.",
                            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
                            color = OnSurfaceDark
                        )
                    }
                }

                // The block appears only while errorMessage is non-null. The fallback text guards
                // against that property reading null on its second access.
                if (uiState.errorMessage != null) {
                    // Retry calls submitInquiry with whatever the fields hold at that moment, not
                    // with a snapshot taken when the error occurred.
                    FAErrorState(
                        message = uiState.errorMessage ?: "Unable to submit inquiry. Please try again.",
                        onRetry = viewModel::submitInquiry
                    )
                }

                // ── Student Section ──
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.md)) {
                        Text(
                            "1. Student Profile",
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                            color = PrimaryTealDeep
                        )
                        // Error lookups use the field name as a plain string key. A field shows an
                        // error only when the errors map holds exactly this key, so a renamed key
                        // silently hides the message.
                        FATextField(
                            value = uiState.studentFullName,
                            onValueChange = viewModel::updateStudentFullName,
                            label = "Student Name *",
                            isError = uiState.errors.containsKey("studentFullName"),
                            errorMessage = uiState.errors["studentFullName"]
                        )
                        FATextField(
                            value = uiState.studentPhone,
                            onValueChange = viewModel::updateStudentPhone,
                            label = "Student Phone *",
                            keyboardType = KeyboardType.Phone,
                            isError = uiState.errors.containsKey("studentPhone"),
                            errorMessage = uiState.errors["studentPhone"]
                        )
                        // Optional fields pass no isError or errorMessage, so they never show a
                        // validation message on this screen.
                        FATextField(
                            value = uiState.studentEmail,
                            onValueChange = viewModel::updateStudentEmail,
                            label = "Student Email",
                            keyboardType = KeyboardType.Email,
                            singleLine = true
                        )
                        FATextField(
                            value = uiState.studentInstitution,
                            onValueChange = viewModel::updateStudentInstitution,
                            label = "Student Institution",
                            singleLine = true
                        )

                        Text("Academic Details *", style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold))

                        // The selection error is looked up under "selectedClassPreset", separately
                        // from "customClassText", so each can be flagged on its own.
                        FADropdown(
                            label = "Which class/year are you seeking admission in? *",
                            selectedValue = uiState.selectedClassPreset,
                            options = PRESET_CLASSES,
                            onOptionSelected = { selected ->
                                viewModel.updateSelectedClassPreset(selected)
                                isCustomClassSelected = selected == "Other"
                                if (selected != "Other") {
                                    viewModel.updateCustomClassText(selected)
                                } else {
                                    viewModel.updateCustomClassText("")
                                }
                            },
                            isError = uiState.errors.containsKey("selectedClassPreset"),
                            errorMessage = uiState.errors["selectedClassPreset"]
                        )

                        // Visibility follows the local flag rather than uiState, so the field's
                        // value can be non-empty while the field is hidden.
                        if (isCustomClassSelected) {
                            FATextField(
                                value = uiState.customClassText,
                                onValueChange = viewModel::updateCustomClassText,
                                label = "Specific Class Name *",
                                isError = uiState.errors.containsKey("customClassText"),
                                errorMessage = uiState.errors["customClassText"]
                            )
                        }
                    }
                }

                // ── Parent Section ──
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.md)) {
                        Text(
                            "2. Mother Details",
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                            color = PrimaryTealDeep
                        )
                        FATextField(
                            value = uiState.motherName,
                            onValueChange = viewModel::updateMotherName,
                            label = "Mother Name *",
                            isError = uiState.errors.containsKey("motherName"),
                            errorMessage = uiState.errors["motherName"]
                        )
                        FATextField(
                            value = uiState.motherPhone,
                            onValueChange = viewModel::updateMotherPhone,
                            label = "Mother Phone *",
                            keyboardType = KeyboardType.Phone,
                            isError = uiState.errors.containsKey("motherPhone"),
                            errorMessage = uiState.errors["motherPhone"]
                        )
                        FATextField(
                            value = uiState.motherEmail,
                            onValueChange = viewModel::updateMotherEmail,
                            label = "Mother Email",
                            keyboardType = KeyboardType.Email,
                            singleLine = true
                        )
                        FATextField(
                            value = uiState.motherProfession,
                            onValueChange = viewModel::updateMotherProfession,
                            label = "Mother Profession",
                            singleLine = true
                        )

                        Text(
                            "3. Father Details",
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                            color = PrimaryTealDeep
                        )
                        FATextField(
                            value = uiState.fatherName,
                            onValueChange = viewModel::updateFatherName,
                            label = "Father Name *",
                            isError = uiState.errors.containsKey("fatherName"),
                            errorMessage = uiState.errors["fatherName"]
                        )
                        FATextField(
                            value = uiState.fatherPhone,
                            onValueChange = viewModel::updateFatherPhone,
                            label = "Father Phone *",
                            keyboardType = KeyboardType.Phone,
                            isError = uiState.errors.containsKey("fatherPhone"),
                            errorMessage = uiState.errors["fatherPhone"]
                        )
                        FATextField(
                            value = uiState.fatherEmail,
                            onValueChange = viewModel::updateFatherEmail,
                            label = "Father Email",
                            keyboardType = KeyboardType.Email,
                            singleLine = true
                        )
                        FATextField(
                            value = uiState.fatherProfession,
                            onValueChange = viewModel::updateFatherProfession,
                            label = "Father Profession",
                            singleLine = true
                        )
                    }
                }

                // ── Consent & Policies Section ──
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.md)) {
                        Text(
                            "4. Privacy & Contact Preferences",
                            style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                            color = PrimaryTealDeep
                        )

                        // Each toggle writes straight to its own uiState flag. None of the
                        // switches depends on another.
                        FAToggle(
                            checked = uiState.allowTeacherContact,
                            onCheckedChange = viewModel::updateAllowTeacherContact,
                            label = "Allow teacher contact by phone/call"
                        )

                        HorizontalDivider(color = BackgroundLight)

                        FAToggle(
                            checked = uiState.allowTeacherCoaching,
                            onCheckedChange = viewModel::updateAllowTeacherCoaching,
                            label = "Allow teacher coaching contact"
                        )

                        HorizontalDivider(color = BackgroundLight)

                        FAToggle(
                            checked = uiState.shareNumberWithSystem,
                            onCheckedChange = viewModel::updateShareNumberWithSystem,
                            label = "Allow system to share my number with teacher on request"
                        )

                        HorizontalDivider(color = BackgroundLight)

                        FAToggle(
                            checked = uiState.allowClassroomCamera,
                            onCheckedChange = viewModel::updateAllowClassroomCamera,
                            label = "Allow classroom camera surveillance (protected)"
                        )
                    }
                }

                // This adds an xs gap on top of the column's md spacing, so the buttons sit
                // slightly further from the last card than the cards sit from each other.
                Spacer(modifier = Modifier.height(FASpacing.xs))

                // Disabled while isSubmitting is true, so this button cannot start a second
                // submission while one is in progress.
                FAButton(
                    onClick = viewModel::submitInquiry,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isSubmitting
                ) {
                    // The label switches with isSubmitting, so the button shows progress even
                    // though it is disabled.
                    Text(if (uiState.isSubmitting) "Submitting..." else "Submit Admission Inquiry")
                }

                // Cancel is disabled during submission as well, so the user cannot navigate back
                // until the request settles.
                FAOutlinedButton(
                    onClick = onNavigateBack,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.isSubmitting
                ) {
                    Text("Cancel")
                }
            }
        }
    }
}
