/*
 * Turns loaded student profile states into the dashboard's student record, and keeps one materials
 * stream running for the profile's current batch. Each emission either merges into the existing
 * record or builds a new one. Then, if the batch changed, it cancels the previous materials job
 * and launches a new one in the given scope. The job and its batch id persist between emissions.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.session.StudentProfileState
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class StudentProfileCollector(
    private val viewModel: StudentDashboardViewModel,
    private val scope: CoroutineScope
): FlowCollector<StudentProfileState> {
    /**
     * The materials collection now running. It is cancelled and replaced when the batch changes.
     */
    private var materialsJob: Job? = null
    /**
     * The batch the running job loads. It is null until the first non-blank batch arrives, so that
     * first batch always starts a job.
     */
    private var materialsBatchId: String? = null

    override suspend fun emit(state: StudentProfileState) {
        // Skips states that are not loaded yet or have no admission number, leaving the state
        // untouched.
        if (!state.isLoaded || state.admissionNo.isBlank()) return
        // A blank name, admission number or batch keeps the existing value, but photoUrl is always
        // replaced by the incoming one.
        viewModel._uiState.update { current ->
            val merged =
                current.studentWithUser?.let { existing ->
                    existing.copy(
                        user =
                            existing.user.copy(
                                fullName = state.name.ifBlank { existing.user.fullName },
                                photoUrl = state.photoUrl,
                            ),
                        student =
                            existing.student.copy(
                                admissionNo = state.admissionNo.ifBlank { existing.student.admissionNo },
                                batchId = state.batchId.ifBlank { existing.student.batchId },
                            ),
                    )
                } ?: StudentWithUser(
                    student =
                        Student(
                            id = state.uid,
                            admissionNo = state.admissionNo,
                            batchId = state.batchId,
                        ),
                    user =
                        User(
                            uid = state.uid,
                            role = Role.STUDENT,
                            fullName = state.name,
                            photoUrl = state.photoUrl,
                        ),
                    batchName = "",
                )
            current.copy(studentWithUser = merged)
        }

        // Starts loading only when the batch differs from the one already being loaded, so later
        // profile emissions for the same batch don't start another loader.
        if (state.batchId.isNotBlank() && state.batchId != materialsBatchId) {
            // Stops the old batch's stream so its later results no longer overwrite
            // recentMaterials.
            materialsJob?.cancel()
            materialsBatchId = state.batchId
            materialsJob = scope.launch {
                viewModel.materialRepository.getCurrentBatchMaterials(state.batchId).collect { resource ->
                    if (resource is Resource.Success) {
                        // Only Success updates the list. For example, a batch with five materials
                        // shows its first three.
                        viewModel._uiState.update {
                            it.copy(recentMaterials = resource.data.take(3))
                        }
                    }
                }
            }
        }
    }
}
