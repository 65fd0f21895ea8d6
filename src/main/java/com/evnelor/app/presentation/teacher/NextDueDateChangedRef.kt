/*
 * Wraps onNextDueDateChanged as a one-argument function, passing each string unchanged.
 */
package com.evnelor.app.presentation.teacher

internal class NextDueDateChangedRef(private val viewModel: EditStudentViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.onNextDueDateChanged(p1)
    }
}
