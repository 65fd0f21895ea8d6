/*
 * Draws the public landing page as either a full-screen skeleton or one scrolling list of fixed
 * sections, with batch cards built from the current UI state. Hero and explore sections get the
 * shared list state and coroutine scope. The caller owns selectedBatchForDetails and
 * activeFooterModal. Batch cards and the footer write into those holders, so the caller reacts to
 * taps without this body keeping any state of its own.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.skeleton.PublicHomeScreenSkeleton
import kotlinx.coroutines.CoroutineScope

@Composable
@Suppress("LongParameterList")
internal fun PublicHomeScreenBody(
    showSkeleton: Boolean,
    paddingValues: PaddingValues,
    listState: LazyListState,
    coroutineScope: CoroutineScope,
    onNavigateToInquiry: (fieldId: String?, admissionCourseId: String?) -> Unit,
    uiState: State<PublicHomeUiState>,
    viewModel: PublicHomeViewModel,
    context: Context,
    phoneText: String,
    emailText: String,
    instituteName: String,
    addressText: String,
    onNavigateToSignIn: () -> Unit,
    selectedBatchForDetails: MutableState<PublicBatch?>,
    activeFooterModal: MutableState<FooterModalType?>,
) {
    // While the skeleton shows, the early return skips the list entirely, so listState is not
    // attached to any list during that time.
    if (showSkeleton) {
        PublicHomeScreenSkeleton(modifier = Modifier.padding(paddingValues))
        return
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues),
        state = listState,
        contentPadding = PaddingValues(
            start = FASpacing.screenHorizontal,
            top = FASpacing.md,
            end = FASpacing.screenHorizontal,
            bottom = FASpacing.xxl
        ),
        verticalArrangement = Arrangement.spacedBy(FASpacing.xl)
    ) {
        item { heroSection(coroutineScope, listState, onNavigateToInquiry) }
        item { afterHeroPlaceholder() }
        item { exploreProgramsSection(coroutineScope, listState) }
        item { activeBatchesHeader() }
        // Reading uiState.value inside the list builder makes the list content rebuild whenever
        // the state changes.
        val screenState = uiState.value
        // Branch order matters: loading and error only win when no batches exist, so cached
        // batches keep showing during a refresh or after a failure. For example, isLoading true
        // with 3 batches shows 3 cards, not the spinner.
        when {
            screenState.isLoading && screenState.batches.isEmpty() -> item { batchesLoadingSection() }
            screenState.errorMessage != null && screenState.batches.isEmpty() -> item { batchesErrorSection(viewModel, uiState) }
            screenState.batches.isEmpty() -> item { noBatchesSection() }
            else -> {
                val batches = screenState.batches
                // Items are keyed by batch id, so cards keep their identity when the list changes.
                // Compose rejects duplicate keys, so ids must be unique.
                items(
                    count = batches.size,
                    key = { batches[it].id },
                    contentType = { null }
                ) { index ->
                    val batch = batches[index]
                    // Remembering the lambda per batch gives each card a stable click handler
                    // across recompositions. The handler only stores the batch for the caller to
                    // show details.
                    val onSelect = remember(batch) {
                        { selectedBatchForDetails.value = batch }
                    }
                    PublicBatchVisualCard(batch = batch, onClick = onSelect)
                }
            }
        }
        item { afterBatchesPlaceholder() }
        item { beforeTeacherPlaceholder() }
        item { meetYourTeacherSection(phoneText, emailText, context) }
        item { inquirySection(onNavigateToInquiry, phoneText, context) }
        item { contactSection(instituteName, addressText, context, phoneText, emailText) }
        // The with block supplies the LazyItemScope receiver that Content needs. A new wrapper is
        // built each time this item composes.
        item { with(PublicHomeSignInItem(onNavigateToSignIn)) { Content() } }
        item { footerSection(instituteName, activeFooterModal) }
    }
}
