/*
 * Forwards each String it receives to the view model's onEmailChanged.
 */
package com.evnelor.app.presentation.teacher

private class OnEmailChangedRef(private val viewModel: AddStudentViewModel) : ((String) -> Unit) {
    override fun invoke(p1: String) = viewModel.onEmailChanged(p1)
}
