/*
 * On each text change, replaces the question at index with a copy holding the new question text.
 */
package com.evnelor.app.presentation.teacher

internal class UpdateQuestionTextAction(
    private val viewModel: CreateEditTestViewModel,
    private val index: Int,
    private val question: EditableMcqQuestion
) : (String) -> Unit {
    override fun invoke(newText: String) {
        viewModel.updateQuestion(index, question.copy(questionText = newText))
    }
}
