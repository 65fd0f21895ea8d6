/*
 * Wraps the view model's full-name setter as a plain (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

private class FullNameChangeHandler(private val viewModel: EditStudentViewModel) : ((String) -> Unit) {
    override fun invoke(value: String) {
        viewModel.onFullNameChanged(value)
    }
}
