/*
 * Wraps TestResultScreenLambda5 in a full-width outlined card, giving it the same frame that
 * NoUpcomingTestsCard gives its state.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FAOutlinedCard

@Composable
fun TestResultScreenLambda10() {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        TestResultScreenLambda5()
    }
}
