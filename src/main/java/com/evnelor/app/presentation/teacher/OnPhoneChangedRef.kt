/*
 * Forwards each String it receives to the view model's onPhoneChanged.
 */
package com.evnelor.app.presentation.teacher

private class OnPhoneChangedRef(private val viewModel: AddStudentViewModel) : ((String) -> Unit) {
    override fun invoke(p1: String) = viewModel.onPhoneChanged(p1)
}
