/*
 * Callback that moves focus to the option D field.
 */
package com.evnelor.app.presentation.teacher

internal class FocusOptionDAction(
    private val requesters: QuestionFocusRequesters
) : () -> Unit {
    override fun invoke() {
        requesters.optionD.requestFocus()
    }
}
