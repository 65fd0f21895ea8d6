/*
 * Wraps the view model's date-of-birth setter as a (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

private class DobChangeHandler(private val viewModel: EditStudentViewModel) : ((String) -> Unit) {
    override fun invoke(value: String) {
        viewModel.onDobChanged(value)
    }
}
