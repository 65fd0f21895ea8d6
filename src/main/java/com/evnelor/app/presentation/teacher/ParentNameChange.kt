/*
 * Exposes viewModel's onParentNameChanged as a bound (String) -> Unit callback.
 */
package com.evnelor.app.presentation.teacher

internal fun parentNameChange(viewModel: AddStudentViewModel): (String) -> Unit {
    return viewModel::onParentNameChanged
}
