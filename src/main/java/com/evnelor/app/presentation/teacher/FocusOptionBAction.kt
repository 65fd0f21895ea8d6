/*
 * Callback that moves focus to the option B field.
 */
package com.evnelor.app.presentation.teacher

internal class FocusOptionBAction(
    private val requesters: QuestionFocusRequesters
) : () -> Unit {
    override fun invoke() {
        requesters.optionB.requestFocus()
    }
}
