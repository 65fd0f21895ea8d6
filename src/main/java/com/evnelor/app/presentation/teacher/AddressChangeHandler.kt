/*
 * Wraps the view model's address setter as a plain (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

private class AddressChangeHandler(private val viewModel: EditStudentViewModel) : ((String) -> Unit) {
    override fun invoke(value: String) {
        viewModel.onAddressChanged(value)
    }
}
