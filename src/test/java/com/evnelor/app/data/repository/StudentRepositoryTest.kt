/*
 * Provisions a student in b1, then has the teacher move them to b2 and change their mobile number.
 * It checks both batch counters, the batch on the fee record, and that sign-in works only with the
 * new number.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StudentRepositoryTest : RepositoryGraph() {

    @Test
    fun studentMovedAndGivenANewMobileByTheTeacherSignsInWithIt() = runBlocking {
        saveBatch("b1")
        saveBatch("b2")
        val uid = provisionStudent("Asha", "9876543210", "asha@example.com", "b1", fee = 1500)
        // The Student passed in carries only the uid, the stored admission number and the new
        // batch; the old batch, phone and email go as separate arguments.
        val student = Student(id = uid, admissionNo = doc("students/$uid").getString("admission_no")!!, batchId = "b2")

        studentRepository.updateStudentByTeacher(User(uid = uid, fullName = "Asha Rao", phone = "9123456780", email = "asha@example.com"),
            student, oldPhone = "9876543210", oldEmail = "asha@example.com", oldBatchId = "b1").data()

        // Provisioning set b1 to 1; the move takes it to 0 and b2 from 0 to 1.
        assertEquals(listOf(0L, 1L), listOf("b1", "b2").map { doc("batches/$it").getLong("student_count") })
        // The fee record made at provisioning (fee 1500) is keyed by uid plus a year suffix, and
        // its batch_id follows the student to b2.
        assertEquals("b2", doc("fee_records/${uid}_2025-2026").getString("batch_id"))
        // The old number no longer signs in, and the new one resolves to the updated name.
        assertTrue(authRepository.signIn("9876543210", STUDENT_PASSWORD) is Resource.Error)
        assertEquals("Asha Rao", authRepository.signIn("9123456780", STUDENT_PASSWORD).data().fullName)
    }
}
