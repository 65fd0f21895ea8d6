/*
 * Returns a no-argument callback that asks the view model to remove the question at the captured
 * index.
 */
package com.evnelor.app.presentation.teacher

internal fun removeQuestionAction(
    viewModel: CreateEditTestViewModel,
    index: Int,
): () -> Unit {
    return { viewModel.removeQuestion(index) }
}
