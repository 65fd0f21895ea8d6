/*
 * Zero-argument callback that calls the view model's onPhotoRemoved when invoked.
 */
package com.evnelor.app.presentation.teacher

internal class OnPhotoRemovedRef(private val viewModel: AddStudentViewModel) : (() -> Unit) {
    override fun invoke() = viewModel.onPhotoRemoved()
}
