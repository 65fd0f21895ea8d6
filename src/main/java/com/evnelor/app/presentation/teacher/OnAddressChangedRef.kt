/*
 * Forwards each String it receives to the view model's onAddressChanged.
 */
package com.evnelor.app.presentation.teacher

private class OnAddressChangedRef(private val viewModel: AddStudentViewModel) : ((String) -> Unit) {
    override fun invoke(p1: String) = viewModel.onAddressChanged(p1)
}
