/*
 * Forwards each String it receives to the view model's onDobChanged.
 */
package com.evnelor.app.presentation.teacher

private class OnDobChangedRef(private val viewModel: AddStudentViewModel) : ((String) -> Unit) {
    override fun invoke(p1: String) = viewModel.onDobChanged(p1)
}
