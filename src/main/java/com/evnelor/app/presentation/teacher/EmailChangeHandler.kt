/*
 * Wraps the view model's email setter as a plain (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

private class EmailChangeHandler(private val viewModel: EditStudentViewModel) : ((String) -> Unit) {
    override fun invoke(value: String) {
        viewModel.onEmailChanged(value)
    }
}
