/*
 * Shows the admission inquiry form and, once the view model reports success, replaces it with a
 * confirmation card. The screen reads AdmissionInquiryViewModel's uiState as a Compose State. It
 * passes that State, together with the view model itself, to the class, batch and parent/message
 * sections. A batch supplied by navigation is pushed into the view model through initInitialBatch
 * before the form is used. Submitting goes through submitInquiry: isSubmitting disables both
 * bottom buttons, a non-null errorMessage adds a retry banner, and isSuccess swaps the whole body
 * for the confirmation card.
 */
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.GrowthGreen
import com.evnelor.app.core.theme.OnSurfaceDark
import com.evnelor.app.core.theme.PrimaryTeal
import com.evnelor.app.core.theme.TextSecondary
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FAErrorState

/**
 * "Other" must stay spelled the same as the literal checked in AdmissionInquiryClassContent, or
 * choosing it will no longer reveal the custom class field.
 */
internal val PRESET_CLASSES = listOf("Class 8", "Class 9", "Class 10", "Class 11", "Class 12", "Other")

/**
 * Both batch parameters default to empty strings, which the launched effect treats as "no preset
 * batch". The submit and back actions go out to the caller through onInquirySubmitted and
 * onNavigateBack.
 */
@Composable
fun AdmissionInquiryScreen(
    initialBatchId: String = "",
    initialBatchName: String = "",
    onNavigateBack: () -> Unit,
    onInquirySubmitted: () -> Unit,
    viewModel: AdmissionInquiryViewModel = hiltViewModel(),
) {
    // The form pieces take the State itself, so they read the latest value when they recompose.
    val uiState = viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // This flag lives only in this composition and always starts false. The custom class field
    // appears only after "Other" is picked here, even if className already holds a custom value.
    val isCustomClassSelected = remember { mutableStateOf(false) }

    // The effect is keyed on the id and name, so recompositions caused by typing in the form do
    // not re-run it. It runs again only when either argument changes; for example, opening the
    // screen with id "b1" calls initInitialBatch once. A blank id such as "  " skips the call even
    // when a name is given.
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
        if (uiState.value.isSuccess) {
            // The success layout has no scroll modifier and is centred vertically, so it relies on
            // the single card fitting on screen.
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
                        // resetState is called before onInquirySubmitted, so the view model is
                        // asked to leave the success state before control passes back to the
                        // caller.
                        FAButton(
                            onClick = {
                                viewModel.resetState()
                                onInquirySubmitted()
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text("Return to Welcome")
                        }
                    }
                }
            }
        } else {
            // padding(innerPadding) is applied before verticalScroll, so the top bar inset stays
            // fixed outside the scrolling area. The second padding sits inside the scroll, so the
            // xxl bottom gap scrolls into view below the Cancel button rather than being clipped.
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
                // This static notice card is always shown above the form and reads no ui state.
                FACard(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
                    ) {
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

                // The banner appears whenever errorMessage is non-null, even while a retry is in
                // flight. Its retry action calls the same submitInquiry used by the main button.
                if (uiState.value.errorMessage != null) {
                    FAErrorState(
                        message = uiState.value.errorMessage ?: "Unable to submit inquiry. Please try again.",
                        onRetry = viewModel::submitInquiry
                    )
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    // The MutableState object itself is passed here rather than its value, so the
                    // class section can both read and flip the flag.
                    AdmissionInquiryClassContent(viewModel, uiState, isCustomClassSelected)
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    // The batch section receives the same State, so a batch set by
                    // initInitialBatch is visible here on the next recomposition.
                    BatchSelectionContent(viewModel, uiState)
                }

                FACard(modifier = Modifier.fillMaxWidth()) {
                    ParentAndMessageFields(viewModel, uiState)
                }

                Spacer(modifier = Modifier.height(FASpacing.xs))

                // Disabling the button while isSubmitting is true stops repeated taps from
                // starting another submitInquiry call during a submission.
                FAButton(
                    onClick = viewModel::submitInquiry,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.value.isSubmitting
                ) {
                    // The button content receives the State rather than a snapshot, so it
                    // recomposes with each change to the ui state.
                    SubmitButtonContent(uiState)
                }

                // Cancel uses the same onNavigateBack as the top bar but is disabled during
                // submission. The top bar's back action stays enabled throughout.
                FAOutlinedButton(
                    onClick = onNavigateBack,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !uiState.value.isSubmitting
                ) {
                    Text("Cancel")
                }
            }
        }
    }
}
