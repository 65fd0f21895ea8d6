/*
 * Delegates wholly to MotivationCard, adding no layout, padding or state.
 */
package com.evnelor.app.presentation.student

import androidx.compose.runtime.Composable

@Composable
fun TestResultScreenLambda11() {
    MotivationCard()
}
