/*
 * Marks optionIndex as the correct answer by replacing the question at index with an updated copy.
 */
package com.evnelor.app.presentation.teacher

internal class SelectOptionAction(
    private val viewModel: CreateEditTestViewModel,
    private val index: Int,
    private val question: EditableMcqQuestion,
    private val optionIndex: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.updateQuestion(index, question.copy(correctOptionIndex = optionIndex))
    }
}
