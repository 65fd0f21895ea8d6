/*
 * Wraps MyTestsScreenBody either in a Scaffold with a top bar or in nothing, depending on
 * isEmbedded. It passes the view model's state, tab selection and refresh into the body.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.presentation.components.bar.FATopAppBar
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The student's tests: active and upcoming, or completed with results. Embedded in the dashboard's
 * Test tab it draws no top bar of its own.
 */
@Composable
fun MyTestsScreen(
    onBack: () -> Unit,
    onOpenLiveTest: (String) -> Unit,
    onOpenResult: (String) -> Unit,
    isEmbedded: Boolean = false,
    viewModel: MyTestsViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // No time zone is set, so this formatter uses the device's default zone, unlike the
    // notifications screen's fixed zone.
    val sdf = remember { SimpleDateFormat("dd MMM, hh:mm a", Locale.US) }

    // Built once as a lambda so both branches share it. The Scaffold passes its own padding; the
    // embedded branch passes zero. selectedFilterIndex is read from uiState.selectedTab, so the
    // chosen tab lives in the view model.
    val body: @Composable (PaddingValues) -> Unit = { paddingValues ->
        MyTestsScreenBody(
            paddingValues = paddingValues,
            isEmbedded = isEmbedded,
            uiState = uiState,
            selectedFilterIndex = uiState.selectedTab,
            onFilterIndexChange = viewModel::onTabSelected,
            onRefresh = viewModel::loadData,
            onNavigateToResult = onOpenResult,
            onNavigateToLiveTest = onOpenLiveTest,
            sdf = sdf,
        )
    }
    if (isEmbedded) {
        body(PaddingValues())
    } else {
        Scaffold(
            topBar = { FATopAppBar(title = "My Tests", subtitle = "Assessments & Results", onNavigateBack = onBack) },
            content = body
        )
    }
}
