/*
 * Builds the public landing screen: it reads the view model's UI state, resolves display values
 * with fallbacks, and hands them to PublicHomeScreenBody inside a Scaffold whose top bar shows the
 * name and a sign-in action. Two pieces of local state drive overlays and navigation. A selected
 * batch opens a bottom sheet, and an effect turns a footer modal type into the privacy, terms or
 * about callback.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.common.Constants
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.dialog.FABottomSheet

@Composable
fun PublicHomeScreen(
    onLoginClick: () -> Unit,
    onApplyClick: (batchId: String, batchName: String) -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onAboutClick: () -> Unit,
    viewModel: PublicHomeViewModel = hiltViewModel()
) {
    // Kept as a State rather than its value, so the body and its items read the latest value
    // themselves.
    val uiState = viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    val selectedBatchForDetails = remember { mutableStateOf<PublicBatch?>(null) }
    val activeFooterModal = remember { mutableStateOf<FooterModalType?>(null) }

    val institute = uiState.value.institute
    // Each contact field falls back when the institute is missing or the field is blank; a name of
    // "  " shows "Future Academy" instead.
    val phoneText = institute?.contactPhone?.takeIf { it.isNotBlank() } ?: Constants.ACADEMY_PHONE
    val emailText = institute?.contactEmail?.takeIf { it.isNotBlank() } ?: Constants.ACADEMY_EMAIL
    val instituteName = institute?.name?.takeIf { it.isNotBlank() } ?: "Future Academy"
    val addressText = institute?.address?.takeIf { it.isNotBlank() } ?: Constants.ACADEMY_ADDRESS
    // Null ids become empty strings, so opening the inquiry without a batch calls onApplyClick("",
    // "").
    val onNavigateToInquiry: (String?, String?) -> Unit = { batchId, batchName ->
        onApplyClick(batchId.orEmpty(), batchName.orEmpty())
    }

    // The footer links only set the modal type; each opens its page here and is then reset.
    LaunchedEffect(activeFooterModal.value) {
        when (activeFooterModal.value) {
            FooterModalType.PRIVACY_POLICY -> onPrivacyClick()
            FooterModalType.TERMS_CONDITIONS -> onTermsClick()
            FooterModalType.ABOUT_DEVELOPER -> onAboutClick()
            null -> return@LaunchedEffect
        }
        // Resetting to null lets the same link fire again later, because an unchanged key would
        // not restart the effect; the run for null then returns early.
        activeFooterModal.value = null
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = instituteName,
                actions = { TopBarSignInButton(onLoginClick) }
            )
        }
    ) { padding ->
        PublicHomeScreenBody(
            // The skeleton covers the wait for the institute details; the batches have their own placeholder.
            showSkeleton = uiState.value.isLoading && institute == null,
            paddingValues = padding,
            listState = listState,
            coroutineScope = coroutineScope,
            onNavigateToInquiry = onNavigateToInquiry,
            uiState = uiState,
            viewModel = viewModel,
            context = context,
            phoneText = phoneText,
            emailText = emailText,
            instituteName = instituteName,
            addressText = addressText,
            onNavigateToSignIn = onLoginClick,
            selectedBatchForDetails = selectedBatchForDetails,
            activeFooterModal = activeFooterModal
        )
    }

    // Shown only while a batch is selected; dismissing clears the selection, which removes the
    // sheet on the next recomposition.
    selectedBatchForDetails.value?.let { batch ->
        FABottomSheet(onDismissRequest = { selectedBatchForDetails.value = null }) {
            PublicHomeBatchContent(batch, onNavigateToInquiry, phoneText, emailText, selectedBatchForDetails, context)
        }
    }
}
