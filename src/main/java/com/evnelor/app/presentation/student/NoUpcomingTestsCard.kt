/*
 * Shows the no-upcoming-tests placeholder inside a full-width outlined card.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FAOutlinedCard

@Composable
fun NoUpcomingTestsCard() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        // Same empty state that lambda_6 shows without a card.
        NoUpcomingTestsState()
    }
}
