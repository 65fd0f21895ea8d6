/*
 * Delegates wholly to ResultUnderEvaluationCard, adding no layout or state.
 */
package com.evnelor.app.presentation.student

import androidx.compose.runtime.Composable

@Composable
fun ResultUnderEvaluationItem() {
    ResultUnderEvaluationCard()
}
