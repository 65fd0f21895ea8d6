/*
 * Function object that forwards each parent-phone edit to onParentPhoneChanged.
 */
package com.evnelor.app.presentation.teacher

class ParentPhoneRef(private val viewModel: EditStudentViewModel) : (String) -> Unit {
    override fun invoke(value: String) { viewModel.onParentPhoneChanged(value) }
}
