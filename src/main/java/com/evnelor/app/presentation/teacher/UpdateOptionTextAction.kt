/*
 * Writes edited text into one answer option and replaces the question at index with that copy.
 */
package com.evnelor.app.presentation.teacher

internal class UpdateOptionTextAction(
    private val optionIndex: Int,
    private val question: EditableMcqQuestion,
    private val viewModel: CreateEditTestViewModel,
    private val index: Int
) : (String) -> Unit {
    override fun invoke(newVal: String) {
        // Indexes 0 to 2 pick A to C, and any other value, such as 3, updates D.
        val newQuestion = when (optionIndex) {
            0 -> question.copy(optionA = newVal)
            1 -> question.copy(optionB = newVal)
            2 -> question.copy(optionC = newVal)
            else -> question.copy(optionD = newVal)
        }
        viewModel.updateQuestion(index, newQuestion)
    }
}
