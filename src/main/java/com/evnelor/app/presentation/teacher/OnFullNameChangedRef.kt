/*
 * Forwards each String it receives to the view model's onFullNameChanged.
 */
package com.evnelor.app.presentation.teacher

private class OnFullNameChangedRef(private val viewModel: AddStudentViewModel) : ((String) -> Unit) {
    override fun invoke(p1: String) = viewModel.onFullNameChanged(p1)
}
