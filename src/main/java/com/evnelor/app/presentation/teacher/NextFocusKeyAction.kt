/*
 * Turns a plain focus callback into a keyboard action that ignores its scope and drops any
 * exception the callback throws.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.text.KeyboardActionScope

internal class NextFocusKeyAction(
    private val nextFocusAction: () -> Unit
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        try {
            nextFocusAction()
        } catch (_: Exception) {
        }
    }
}
