/*
 * Wraps the view model's phone setter as a plain (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

private class PhoneChangeHandler(private val viewModel: EditStudentViewModel) : ((String) -> Unit) {
    override fun invoke(value: String) {
        viewModel.onPhoneChanged(value)
    }
}
