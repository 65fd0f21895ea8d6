/*
 * Checks sign-in and student provisioning through the auth repository against the Firebase test
 * back end. A teacher signs in by email and, after that first sign-in, by mobile. A wrong password
 * or an unacceptable profile ends without a session. A provisioned student gets its user, student,
 * lookup, batch-count and fee records and can sign in by admission number, mobile or email.
 * Provisioning that fails partway leaves none of these behind.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.IdentifierNormalizer
import com.evnelor.app.domain.model.IdentifierType
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AuthRepositoryTest : RepositoryGraph() {

    @Test
    fun teacherSignsInByEmailAndByMobileOnceTheFirstLoginRepairedItsLookup() = runBlocking {
        // Before any email sign-in, the teacher's mobile number does not resolve to an account.
        assertTrue(authRepository.signIn("9000000001", TEACHER_PASSWORD) is Resource.Error)

        // The email is matched regardless of case; after this sign-in, the mobile sign-in below
        // succeeds.
        val teacher = authRepository.signIn("Teacher@Evnelor.local", TEACHER_PASSWORD).data()
        assertEquals(TEACHER_UID, teacher.uid)
        assertEquals(Role.TEACHER, teacher.role)
        authRepository.signOut().data()
        assertNull(authRepository.getCurrentUser().data())

        // The spaced +91 form is normalized to the stored mobile number.
        assertEquals(TEACHER_UID, authRepository.signIn("+91 90000 00001", TEACHER_PASSWORD).data().uid)
        assertEquals(Role.TEACHER, authRepository.getCurrentUser().data()?.role)
    }

    @Test
    fun wrongPasswordIsRefusedAndLeavesNoSession() = runBlocking {
        // The message is generic, so it does not reveal whether the account exists.
        val message = authRepository.signIn(TEACHER_EMAIL, "Teacher@124").errorMessage()

        assertEquals("Invalid credentials. Please check your login details and try again.", message)
        assertNull(auth.currentUser)

        // A lowercase role is not accepted, so sign-in with the correct password now fails with
        // the same generic message.
        firestore.collection("users").document(TEACHER_UID).update("role", "teacher").await()
        assertEquals(message, authRepository.signIn(TEACHER_EMAIL, TEACHER_PASSWORD).errorMessage())
        assertNull("a sign-in refused after the password check ends the session", auth.currentUser)
    }

    @Test
    fun provisionedStudentHasItsRecordsAndSignsInByAdmissionNumberMobileAndEmail() = runBlocking {
        saveBatch("b1")
        authRepository.signIn(TEACHER_EMAIL, TEACHER_PASSWORD).data()

        // Provisioning runs while the teacher is signed in and must not replace the teacher's
        // session.
        val uid = provisionStudent("Asha Rao", "98765 43210", "Asha@Example.com", "b1", fee = 1500)

        assertEquals("the teacher stays signed in", TEACHER_UID, auth.currentUser?.uid)
        val admissionNo = doc("students/$uid").getString("admission_no")!!
        // The first student provisioned this year gets admission number 1 in the current year's
        // format.
        assertEquals(IdentifierNormalizer.formatAdmissionNumber(Calendar.getInstance().get(Calendar.YEAR), 1), admissionNo)
        assertEquals("b1", doc("students/$uid").getString("batch_id"))
        assertEquals(listOf("STUDENT", "Asha Rao"), doc("users/$uid").let { listOf(it.getString("role"), it.getString("full_name")) })
        // Each identifier type has a lookup document that points to the student and to the
        // lowercased email used for sign-in.
        for ((type, raw) in listOf(IdentifierType.ADMISSION_NO to admissionNo, IdentifierType.MOBILE to "9876543210", IdentifierType.EMAIL to "asha@example.com")) {
            val lookup = lookup(type, raw)
            assertEquals(listOf(uid, "asha@example.com"), listOf(lookup.getString("student_id"), lookup.getString("canonical_email")))
        }
        assertEquals(1L, doc("batches/b1").getLong("student_count"))
        // The fee record id is the student id joined with the academic period; nothing is paid, so
        // the pending amount equals the total.
        val fee = doc("fee_records/${uid}_2025-2026")
        assertEquals(listOf(1500L, 0L, 1500L), listOf("total_amount", "amount_paid", "pending_amount").map { fee.getLong(it) })
        assertEquals(listOf("PENDING", "MONTHLY", "2025-05-01"), listOf("status", "fee_basis", "next_due_date").map { fee.getString(it) })

        authRepository.signOut().data()
        // A lowercase admission number, a +91 mobile and an uppercase email all resolve to the
        // same student.
        for (identifier in listOf(admissionNo.lowercase(), "+919876543210", "ASHA@example.com")) {
            val student = authRepository.signIn(identifier, STUDENT_PASSWORD).data()
            assertEquals(listOf(uid, Role.STUDENT), listOf(student.uid, student.role))
            authRepository.signOut().data()
        }
    }

    @Test
    fun provisioningThatFailsLeavesNoAccountOrRecordsBehind() = runBlocking {
        saveBatch("b1")
        // The first student takes the mobile number 9876543210 and an admission number, both of
        // which later attempts reuse.
        val takenAdmissionNo = doc("students/" + provisionStudent("Asha Rao", "9876543210", "asha@example.com", "b1")).getString("admission_no")!!

        suspend fun provision(phone: String, admissionNo: String = "", photo: ByteArray? = null) = authRepository.provisionStudentAccount(
            User(fullName = "Ravi", phone = phone, email = "ravi@example.com"),
            Student(batchId = "b1", admissionNo = admissionNo), STUDENT_PASSWORD, context, photoBytes = photo
        )
        // The duplicate mobile is refused before any account is made.
        assertEquals("Mobile number is already registered", provision("9876543210").errorMessage())
        assertEquals("Admission number is already registered", provision("9123456780", takenAdmissionNo).errorMessage())
        // An upload that fails after the account was made deletes the account again.
        assertTrue(provision("9123456780", photo = ByteArray(600 * 1024)).errorMessage().startsWith("Failed to upload profile photo"))

        // The failed attempt left no sign-in account for its email.
        assertTrue(authRepository.signIn("ravi@example.com", STUDENT_PASSWORD) is Resource.Error)
        // Only the two earlier profiles remain, so the failed attempt left no users document.
        assertEquals(2, firestore.collection("users").get().await().size())
        assertTrue(lookup(IdentifierType.MOBILE, "9123456780").exists().not())
        // The batch count still reflects only Asha, so a failed attempt does not change it.
        assertEquals(1L, doc("batches/b1").getLong("student_count"))
        // The same details then succeed, so nothing reserved by the failed attempts remains.
        assertTrue(provision("9123456780") is Resource.Success)
    }
}
