package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

// Type-safe navigation routes
sealed interface Screen {

    // Landing / Shared
    @Serializable object Landing : Screen
    @Serializable object AdminAuth : Screen

    // Admin / Privileged
    @Serializable object AdminHome : Screen

    @Serializable object StudentsHub : Screen

    @Serializable data class StudentProfile(val studentId: String) : Screen

    /**
     * studentId is nullable and defaults to null, while other create-or-edit routes default their
     * ids to an empty string; code reading these arguments must check the matching form.
     */
    @Serializable data class CreateEditStudent(val studentId: String? = null) : Screen

    /**
     * studentId must always be given; only feeRecordId may be left empty.
     */
    @Serializable
    data class CreateEditFeeRecord(val studentId: String, val feeRecordId: String = "") : Screen

    @Serializable object BatchesHub : Screen

    @Serializable data class FeeCollection(val batchId: String) : Screen

    @Serializable data object ClassesHub : Screen

    @Serializable data class ClassDetail(val classId: String) : Screen

    /**
     * Both ids default to an empty string, so this route can be built with neither.
     */
    @Serializable data class CreateEditClass(val classId: String = "", val initialBatchId: String = "") : Screen

    @Serializable object MentorsHub : Screen

    @Serializable data class RecordAttendance(val classId: String) : Screen

    // Mentor
    @Serializable object MentorAuth : Screen

    @Serializable object MentorHome : Screen

    // Student
    @Serializable object StudentAuth : Screen

    @Serializable object StudentHome : Screen

    // Parent
    @Serializable object ParentAuth : Screen

    @Serializable object ParentHome : Screen

    @Serializable data class ParentStudentDetail(val studentId: String) : Screen

    // Exam
    @Serializable object ExamHub : Screen

    @Serializable data class CreateEditExam(val examId: String = "") : Screen

    @Serializable data class EnterResults(val examId: String) : Screen

    // Notifications
    @Serializable object Notifications : Screen

    // Fee Records
    @Serializable data class FeeRecords(val studentId: String) : Screen
}
