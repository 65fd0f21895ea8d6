/*
 * Function object that forwards each active-toggle value to onActiveToggled.
 */
package com.evnelor.app.presentation.teacher

class ActiveToggleRef(private val viewModel: EditStudentViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) { viewModel.onActiveToggled(value) }
}
