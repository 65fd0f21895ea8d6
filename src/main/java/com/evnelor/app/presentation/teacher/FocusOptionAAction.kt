/*
 * Keyboard action that moves focus to option A's field and ignores any exception the focus request
 * throws.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.text.KeyboardActionScope

internal class FocusOptionAAction(
    private val requesters: QuestionFocusRequesters
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        try {
            requesters.optionA.requestFocus()
        } catch (_: Exception) {
        }
    }
}
