/*
 * Shows a form for scheduling a new class or editing one, driven by the ViewModel's state flow.
 * The ViewModel is initialised from the class and batch ids, and the screen leaves through
 * onNavigateBack once the state reports success. While an edit is still loading and no title has
 * arrived, a skeleton replaces the form. Otherwise a scrolling column shows any error, the field
 * card and a save button gated by canSubmit. The form body and the button label come from helper
 * functions that take the state holder and return composable lambdas, which are invoked in place.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.FormScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState
import java.util.TimeZone

/**
 * CreateEditClassScreen
 *
 * Teacher schedules a new class or edits an existing one.
 *
 * Form fields:
 *   Batch, Title, Date, Start and End Time, Room / Remarks
 *
 * On save success  → onNavigateBack()
 * On any error     → FAErrorState inline above the card
 */

@Composable
fun CreateEditClassScreen(
    classId       : String,
    initialBatchId: String,
    onNavigateBack: () -> Unit,
    viewModel     : CreateEditClassViewModel = hiltViewModel()
) {
    // The State object is kept as well as its value so it can be handed to the helper content
    // functions, which read it themselves.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    // The context is read here during composition because the time pickers open outside
    // composition and can't read LocalContext there.
    val context = LocalContext.current

    TimeZone.getTimeZone("Asia/Kolkata")

    // ── Init once ─────────────────────────────────────────────────────────
    LaunchedEffect(classId, initialBatchId) {
        // Keyed on both ids, so init runs on the first composition and again only when either id
        // changes, not on every recomposition.
        viewModel.init(classId, initialBatchId)
    }

    // ── Navigate back on success ──────────────────────────────────────────
    LaunchedEffect(uiState.isSuccess) {
        // Keyed on isSuccess, so this reruns only when the flag changes; the check stops the first
        // launch, while the flag is still false, from navigating.
        if (uiState.isSuccess) onNavigateBack()
    }

    // Expansion is kept here with remember rather than in the ViewModel, so it resets after
    // recreation.
    val batchDropdownExpandedState = remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            FATopAppBar(
                title         = if (uiState.isEditMode) "Edit Class Schedule" else "Schedule New Class",
                onNavigateBack = onNavigateBack
            )
        }
    ) { innerPadding ->

        when {
            // All three conditions must hold for the skeleton. In create mode, or once a title is
            // present, the form stays visible even while isLoading is true. For example, edit mode
            // with loading true and a blank title shows the skeleton, but the same state with
            // title "Physics" shows the form.
            uiState.isLoading && uiState.isEditMode && uiState.title.isBlank() -> {
                FormScreenSkeleton(modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding))
            }

            else -> {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(innerPadding)
                        .padding(horizontal = FASpacing.screenHorizontal)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md),
                    horizontalAlignment = Alignment.Start
                ) {
                    // spacedBy adds md after this spacer as well, so the top gap above the first
                    // item is xs plus md.
                    Spacer(modifier = Modifier.height(FASpacing.xs))

                    // ── Error state ────────────────────────────────────────
                    uiState.errorMessage?.let { msg ->
                        FAErrorState(
                            message  = msg,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }

                    // ── Form card ──────────────────────────────────────────
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        // The helper returns a composable lambda, and the trailing () runs it
                        // inside the card's scope. It receives the expansion state so the batch
                        // dropdown can open and close itself.
                        CreateEditClassColumnContent(viewModel, uiStateHolder, batchDropdownExpandedState, context)()
                    }

                    // ── Save button ────────────────────────────────────────
                    FAButton(
                        onClick  = {
                            val uid      = com.google.firebase.auth.FirebaseAuth
                                .getInstance().currentUser?.uid ?: ""
                            viewModel.saveClass(uid)
                        },
                        enabled  = uiState.canSubmit,
                        loading  = uiState.isSaving,
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Same pattern as the form body, so the label reads the current state when
                        // the button recomposes.
                        ScheduleButtonContent(uiStateHolder)()
                    }

                    // Leaves room below the button at the end of the scroll.
                    Spacer(modifier = Modifier.height(FASpacing.lg))
                }
            }
        }
    }
}
