/*
 * Function object that forwards each parent-name edit to onParentNameChanged.
 */
package com.evnelor.app.presentation.teacher

class ParentNameRef(private val viewModel: EditStudentViewModel) : (String) -> Unit {
    override fun invoke(value: String) { viewModel.onParentNameChanged(value) }
}
