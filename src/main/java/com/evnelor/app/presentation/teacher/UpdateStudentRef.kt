/*
 * Wraps updateStudent as a no-argument function; each invoke calls it once.
 */
package com.evnelor.app.presentation.teacher

internal class UpdateStudentRef(private val viewModel: EditStudentViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.updateStudent()
    }
}
