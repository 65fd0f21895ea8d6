/*
 * Declares the student data contract: observed reads return a Flow of Resource, and writes are
 * suspend calls returning Resource, with Unit for plain success. Student and User are separate
 * records, paired as StudentWithUser for list and detail reads. Removal is spread over several
 * methods: a soft delete, a separate trash list, a purge of expired trash that reports a count,
 * and a permanent delete that also takes the admission number as confirmation.
 */
package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.LoginLookup
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.User
import kotlinx.coroutines.flow.Flow

interface StudentRepository {

    /** Get Student profile information */
    fun getStudentProfile(studentId: String): Flow<Resource<Student?>>

    /** Get the core User details */
    fun getUserProfile(userId: String): Flow<Resource<User?>>

    /** Update active/inactive status */
    suspend fun updateStudentStatus(userId: String, isActive: Boolean): Resource<Unit>

    /** Update student profile photo url */
    suspend fun updateStudentPhoto(userId: String, photoUrl: String): Resource<Unit>

    fun getStudentsByBatch(batchId: String): Flow<Resource<List<Student>>>
    fun getAllStudentsWithUsers(): Flow<Resource<List<StudentWithUser>>>
    fun getTrashStudentsWithUsers(): Flow<Resource<List<StudentWithUser>>>
    fun getStudentWithUser(studentId: String): Flow<Resource<StudentWithUser?>>
    suspend fun softDeleteStudent(studentId: String): Resource<Unit>
    suspend fun purgeExpiredTrashStudents(): Resource<Int>
    suspend fun permanentlyDeleteStudent(studentId: String, confirmedAdmissionNo: String): Resource<Unit>
    suspend fun registerStudent(user: User, student: Student, lookups: Map<String, LoginLookup>): Resource<Unit>
    /**
     * Takes the previous phone, email and batch id alongside the edited user and student, so both
     * old and new values reach the implementation.
     */
    suspend fun updateStudentByTeacher(user: User, student: Student, oldPhone: String, oldEmail: String, oldBatchId: String): Resource<Unit>
    suspend fun clientSafePermanentPurge(studentId: String): Resource<Unit>
}
