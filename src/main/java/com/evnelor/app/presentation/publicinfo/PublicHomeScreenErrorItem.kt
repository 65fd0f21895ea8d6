/*
 * Renders the public-home error row in a lazy list, showing the state's message or a fixed
 * fallback, with retry calling the view model's loader.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class PublicHomeScreenErrorItem(
    private val viewModel: PublicHomeViewModel,
    private val uiState: androidx.compose.runtime.State<PublicHomeUiState>
) {

    @Composable
    fun LazyItemScope.Content() {
        com.evnelor.app.presentation.components.state.FAErrorState(
            message = uiState.value.errorMessage ?: "Failed to load public batches",
            onRetry = viewModel::loadPublicData
        )
    }
}
