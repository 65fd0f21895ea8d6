/*
 * Reads and writes attendance, holiday and student-leave records in Firestore and turns them into
 * domain models. Read methods are cold flows that emit Loading and then one Success or Error from
 * a single round of gets. Write methods are suspend calls that return a Resource directly. Dates
 * travel as fixed-width yyyy-MM-dd strings, so plain string comparison orders them and lets ranges
 * be capped at today. markBatchAttendance and markStudentLeave call
 * getApplicableHolidayForBatchDate before writing, and batch marking keeps attendance, leave and
 * notification documents in step through one atomic commit.
 */
package com.evnelor.app.data.repository

import android.util.Log
import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Attendance
import com.evnelor.app.domain.model.AttendanceStatus
import com.evnelor.app.domain.model.Holiday
import com.evnelor.app.domain.model.HolidayScope
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentAttendanceState
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.AttendanceRepository
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * One instance is shared by the whole app, so the two formatter fields below serve every caller of
 * every method. auth is read only for the signed-in user's uid when notifications are stamped.
 */
@Singleton
class AttendanceRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val auth: FirebaseAuth
) : AttendanceRepository {

    /**
     * Locale.US keeps the digits and month abbreviations the same whatever the device language.
     * The pattern is zero-padded and fixed-width, so comparing two such strings character by
     * character gives the same order as comparing the days, and the future-date and range checks
     * rely on that. Formatting uses the default time zone, so "today" is the device's local day.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Used only to build notification text; its output is never parsed back.
     */
    private val readableDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.US)
    /**
     * Turns a stored yyyy-MM-dd string into day, short month and year for notification messages,
     * so month 03 and day 05 become "05 Mar" followed by the year. Any parse failure returns the
     * input unchanged, so a malformed date still shows in the message and the write goes ahead.
     */
    private fun formatReadableDate(dateStr: String): String {
        return try {
            // SimpleDateFormat is lenient by default, so an out-of-range part such as month 13
            // rolls over into a later date instead of throwing.
            val parsed = dateFormat.parse(dateStr)
            if (parsed != null) readableDateFormat.format(parsed) else dateStr
        } catch (e: Exception) {
            dateStr
        }
    }

    /**
     * Called at the moment of each check, so a screen kept open across midnight still compares
     * against the current day.
     */
    private fun getTodayDateString(): String {
        return dateFormat.format(Date())
    }

    /**
     * Builds the roster for a batch: its active students paired with their user profiles, sorted
     * by admission number. Profiles are fetched one get per student, in sequence, so a batch of 40
     * students costs 41 reads, and the list is emitted only after every read has returned.
     */
    override fun getBatchStudentsForAttendance(batchId: String): Flow<Resource<List<StudentWithUser>>> = flow {
        emit(Resource.Loading)
        try {
            // Both filters are equality filters, so inactive students never reach the roster.
            val studentsSnap = firestore.collection("students")
                .whereEqualTo("batch_id", batchId)
                .whereEqualTo("is_active", true)
                .get()
                .await()

            // Missing fields become empty strings, is_active defaults to true and missing
            // timestamps take the current time, so a sparse document still yields a Student.
            val students = studentsSnap.documents.map { doc ->
                Student(
                    id = doc.id,
                    admissionNo = doc.getString("admission_no") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    admissionDate = doc.getString("admission_date") ?: "",
                    parentName = doc.getString("parent_name") ?: "",
                    parentPhone = doc.getString("parent_phone") ?: "",
                    isActive = doc.getBoolean("is_active") ?: true,
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }

            val studentsWithUsers = mutableListOf<StudentWithUser>()
            for (student in students) {
                // The user document is looked up under the same id as the student document; that
                // shared id is the only link between the two collections here.
                val userSnap = firestore.collection("users").document(student.id).get().await()
                val user = if (userSnap.exists()) {
                    // Role text is upper-cased before the lookup, so "student" matches, and a
                    // missing or unknown role falls back to STUDENT instead of failing the list.
                    // For the photo, the photo_url key is tried first, then photoUrl, then an
                    // empty string.
                    User(
                        uid = userSnap.id,
                        role = try { Role.valueOf((userSnap.getString("role") ?: "STUDENT").uppercase()) } catch(e: Exception) { Role.STUDENT },
                        fullName = userSnap.getString("full_name") ?: "",
                        phone = userSnap.getString("phone") ?: "",
                        email = userSnap.getString("email") ?: "",
                        photoUrl = userSnap.getString("photo_url") ?: userSnap.getString("photoUrl") ?: "",
                        isActive = userSnap.getBoolean("is_active") ?: true,
                        createdAt = userSnap.getLong("created_at") ?: System.currentTimeMillis(),
                        updatedAt = userSnap.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                } else {
                    // A student with no user document still appears, named "Unknown Student". The
                    // roster therefore lists every active student, and markBatchAttendance later
                    // requires each of them to be covered.
                    User(uid = student.id, fullName = "Unknown Student")
                }
                // The student copy takes the user's photo URL, so screens can read the photo from
                // either object.
                studentsWithUsers.add(
                    StudentWithUser(
                        student = student.copy(photoUrl = user.photoUrl),
                        user = user
                    )
                )
            }
            // The sort compares strings character by character, so admission number "10" sorts
            // before "9" because '1' < '9'.
            emit(Resource.Success(studentsWithUsers.sortedBy { it.student.admissionNo }))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any Firestore failure replaces the whole result with Error, including a failed user
            // lookup for a single student.
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch batch students for attendance", e))
        }
    }

    /**
     * Returns the attendance rows already saved for one batch on one day. An empty list means
     * nothing has been saved for that day.
     */
    override fun getBatchAttendanceForDate(batchId: String, date: String): Flow<Resource<List<Attendance>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("attendance")
                .whereEqualTo("batch_id", batchId)
                .whereEqualTo("date", date)
                .get()
                .await()
            // valueOf needs the exact enum name. A stored status that matches no name throws, and
            // the outer catch then emits Error for the whole list rather than skipping that row. A
            // missing status reads as PRESENT.
            val attendList = snap.documents.map { doc ->
                Attendance(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    status = doc.getString("status")?.let { AttendanceStatus.valueOf(it) } ?: AttendanceStatus.PRESENT,
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(attendList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query batch attendance for date", e))
        }
    }

    /**
     * Saves one day's marks for a batch. The checks run in order: date shape, not in the future,
     * no holiday, every active student covered. Any failing check returns Error before anything is
     * written. Each entry in attendanceMap then queues writes into one WriteBatch, which commits
     * atomically, so either every student's record, leave cleanup and notification lands, or none
     * of them do.
     */
    override suspend fun markBatchAttendance(
        batchId: String,
        date: String,
        attendanceMap: Map<String, StudentAttendanceState>,
        recordedBy: String,
        leaveReasons: Map<String, String>
    ): Resource<Unit> {
        return try {
            // 1. Validate date format
            if (!date.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
                // The pattern checks only the shape of four, two and two digits; it does not check
                // that the month or day exists.
                return Resource.Error("Invalid date format. Expected YYYY-MM-DD.")
            }

            // 2. Prevent future attendance saves
            val today = getTodayDateString()
            // String comparison works here because both sides are zero-padded yyyy-MM-dd: a day
            // ending in 09 comes before one ending in 10 because '0' < '1'. Today itself is
            // allowed.
            if (date > today) {
                return Resource.Error("Attendance date cannot be in the future (Date: $date, Today: $today).")
            }

            // 3. Prevent marking attendance if an active holiday covers this date & batch
            val holidayResource = getApplicableHolidayForBatchDate(batchId, date)
            // Only a Success that carries a holiday blocks the save. If the lookup itself returns
            // Error, marking continues.
            if (holidayResource is Resource.Success && holidayResource.data != null) {
                return Resource.Error("Cannot mark attendance. '${holidayResource.data.title}' is an active holiday for this batch on $date.")
            }

            // 4. Fetch all active students in the batch to ensure that every student has an attendance status
            val studentsSnap = firestore.collection("students")
                .whereEqualTo("batch_id", batchId)
                .whereEqualTo("is_active", true)
                .get()
                .await()
            // Stored as a Set, so duplicate ids collapse before the coverage check.
            val activeStudentIds = studentsSnap.documents.map { it.id }.toSet()

            // Only coverage is enforced. Extra keys in attendanceMap, such as an inactive or
            // unrelated student, pass this check and are still written below.
            for (studentId in activeStudentIds) {
                if (!attendanceMap.containsKey(studentId)) {
                    return Resource.Error("Attendance status missing for active student: $studentId")
                }
            }

            // 5. Prepare batch write
            val batch = firestore.batch()
            // Every document written in this save shares this one timestamp, so records, leaves
            // and notifications saved together carry the same value.
            val currentTimestamp = System.currentTimeMillis()

            for ((studentId, status) in attendanceMap) {
                // The id is built from batch, student and date, so saving the same day twice
                // overwrites the same documents instead of adding new ones.
                val attendanceDocId = "${batchId}_${studentId}_${date}"
                val attendanceRef = firestore.collection("attendance").document(attendanceDocId)
                
                // markStudentLeave uses the same helper, so both paths reach the same leave
                // document for a given student and date.
                val leaveDocId = Constants.getStudentLeaveDocId(studentId, date)
                val leaveRef = firestore.collection("student_leaves").document(leaveDocId)

                // Fetch existing docs to preserve created_at and document identity
                val attendanceSnap = attendanceRef.get().await()
                // Both reads run one student at a time before the commit and are not part of the
                // batch, so a map with N entries costs 2N reads.
                val leaveSnap = leaveRef.get().await()

                when (status) {
                    StudentAttendanceState.PRESENT, StudentAttendanceState.ABSENT -> {
                        // Keeping the stored created_at and recorded_by means a re-save changes
                        // only status and updated_at; the recordedBy argument is used only for a
                        // first-time record.
                        val createdAt = attendanceSnap.getLong("created_at") ?: currentTimestamp
                        val existingRecordedBy = attendanceSnap.getString("recorded_by") ?: recordedBy
                        
                        val data = mapOf(
                            "id" to attendanceDocId,
                            "student_id" to studentId,
                            "batch_id" to batchId,
                            "date" to date,
                            "status" to if (status == StudentAttendanceState.PRESENT) "PRESENT" else "ABSENT",
                            "recorded_by" to existingRecordedBy,
                            "created_at" to createdAt,
                            "updated_at" to currentTimestamp
                        )
                        // set replaces the whole document with this map, so any field not listed
                        // here is dropped when the day is saved again.
                        batch.set(attendanceRef, data)

                        // Clean up any leave for that student on that date
                        if (leaveSnap.exists()) {
                            // This path keeps a student either on leave or holding an attendance
                            // row for the date. Switching from LEAVE to PRESENT or ABSENT removes
                            // the leave.
                            batch.delete(leaveRef)
                        }

                        // Auto-create/delete notifications
                        val senderId = auth.currentUser?.uid ?: existingRecordedBy.ifBlank { "TEACHER" }
                        val readableDate = formatReadableDate(date)
                        // Each attendance record has a fixed alert id, so marking the same student
                        // absent again overwrites one alert instead of stacking duplicates, and a
                        // later PRESENT can find the alert to delete it.
                        val attendanceNotificationId = "att_absent_$attendanceDocId"
                        val attendanceNotificationRef = firestore.collection("notifications").document(attendanceNotificationId)

                        if (status == StudentAttendanceState.ABSENT) {
                            val notificationData = mapOf(
                                "id" to attendanceNotificationId,
                                "title" to "Attendance Alert",
                                "message" to "You have been marked absent on $readableDate.",
                                "target_type" to "STUDENT",
                                "target_student_id" to studentId,
                                "target_batch_id" to batchId,
                                "source" to "SYSTEM",
                                "event_type" to "ATTENDANCE_ABSENT",
                                "reference_id" to attendanceDocId,
                                "created_by" to senderId,
                                "created_at" to currentTimestamp
                            )
                            // created_at is the time of this save, so re-saving an absent mark
                            // refreshes the alert's timestamp.
                            batch.set(attendanceNotificationRef, notificationData)
                        } else {
                            // PRESENT: Delete any existing ABSENT notification if previously marked absent.
                            if (attendanceSnap.exists()) {
                                val oldStatus = attendanceSnap.getString("status")
                                if (oldStatus == "ABSENT") {
                                    batch.delete(attendanceNotificationRef)
                                }
                            }
                        }
                    }
                    StudentAttendanceState.LEAVE -> {
                        // Same rule as the attendance branch: the stored created_at and recorder
                        // are kept, but here they come from the existing leave document.
                        val createdAt = leaveSnap.getLong("created_at") ?: currentTimestamp
                        val existingRecordedBy = leaveSnap.getString("recorded_by") ?: recordedBy
                        
                        // Use custom reason from leaveReasons map, fallback to leaveSnap's old reason, or empty string
                        val reason = leaveReasons[studentId] ?: (if (leaveSnap.exists()) leaveSnap.getString("reason") ?: "" else "")

                        // The reason stored here follows this order: a value given in leaveReasons
                        // wins, even an empty one; otherwise the stored reason is kept; otherwise
                        // it is empty.
                        val leaveData = mapOf(
                            "id" to leaveDocId,
                            "student_id" to studentId,
                            "batch_id" to batchId,
                            "date" to date,
                            "reason" to reason,
                            "recorded_by" to existingRecordedBy,
                            "created_at" to createdAt,
                            "updated_at" to currentTimestamp
                        )
                        batch.set(leaveRef, leaveData)

                        // Clean up any attendance on that student/date
                        if (attendanceSnap.exists()) {
                            // Moving a student to LEAVE removes their attendance row. If that row
                            // was ABSENT, its absent alert goes too, so no stale alert is left
                            // behind.
                            batch.delete(attendanceRef)
                            if (attendanceSnap.getString("status") == "ABSENT") {
                                batch.delete(firestore.collection("notifications").document("att_absent_$attendanceDocId"))
                            }
                        }

                        // Auto-create leave notification
                        val senderId = auth.currentUser?.uid ?: existingRecordedBy.ifBlank { "TEACHER" }
                        // The leave notice is written on every save that marks LEAVE, so saving
                        // again refreshes its text and timestamp.
                        val readableDate = formatReadableDate(date)
                        // With reason "fever" the message ends "...recorded for 05 Mar <year>.
                        // Reason: fever."; a blank reason adds nothing after the date's full stop.
                        val reasonSuffix = if (reason.isNotBlank()) " Reason: $reason." else ""
                        val leaveNotificationId = "leave_rec_$leaveDocId"
                        val leaveNotificationRef = firestore.collection("notifications").document(leaveNotificationId)

                        val notificationData = mapOf(
                            "id" to leaveNotificationId,
                            "title" to "Leave Recorded",
                            "message" to "Your leave has been recorded for $readableDate.$reasonSuffix",
                            "target_type" to "STUDENT",
                            "target_student_id" to studentId,
                            "target_batch_id" to batchId,
                            "source" to "SYSTEM",
                            "event_type" to "LEAVE_RECORDED",
                            "reference_id" to leaveDocId,
                            "created_by" to senderId,
                            "created_at" to currentTimestamp
                        )
                        batch.set(leaveNotificationRef, notificationData)
                    }
                }
            }

            // Nothing queued above reaches Firestore until this commit runs. If the commit throws,
            // no document is changed by this call.
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to mark batch attendance", e)
        }
    }

    /**
     * Changes one attendance record's status, then adjusts notifications. The record is read
     * before the update, so the old status is still known when the notifications are chosen.
     */
    override suspend fun updateSingleAttendance(attendanceId: String, newStatus: AttendanceStatus): Resource<Unit> {
        return try {
            // First fetch the existing record to get metadata for notifications
            val docRef = firestore.collection("attendance").document(attendanceId)
            // This snapshot holds the state before the update below and is the only source for the
            // old status.
            val docSnap = docRef.get().await()

            val currentTimestamp = System.currentTimeMillis()
            // update needs an existing document. For an unknown id Firestore fails here, and the
            // method returns Error without touching notifications.
            docRef.update(
                mapOf(
                    "status" to newStatus.name,
                    "updated_at" to currentTimestamp
                )
            ).await()

            // Auto-create/delete notifications if the record exists
            if (docSnap.exists()) {
                // Student, batch and date come from the stored record, not from the caller, so
                // notifications go to whoever the record belongs to.
                val studentId = docSnap.getString("student_id") ?: ""
                val batchId = docSnap.getString("batch_id") ?: ""
                val date = docSnap.getString("date") ?: ""
                val oldStatusStr = docSnap.getString("status") ?: ""
                val readableDate = formatReadableDate(date)
                val senderId = auth.currentUser?.uid ?: "TEACHER"

                // Nothing is sent when the status did not actually change, or when the record has
                // no student id to address.
                if (studentId.isNotBlank() && oldStatusStr != newStatus.name) {
                    if (newStatus == AttendanceStatus.ABSENT) {
                        // Each notification write has its own try, so a failure there still lets
                        // the method return Success, since the status update has already been
                        // saved.
                        try {
                            val attendanceNotificationId = "att_absent_$attendanceId"
                            val notificationData = mapOf(
                                "id" to attendanceNotificationId,
                                "title" to "Attendance Alert",
                                "message" to "You have been marked absent on $readableDate.",
                                "target_type" to "STUDENT",
                                "target_student_id" to studentId,
                                "target_batch_id" to batchId,
                                "source" to "SYSTEM",
                                "event_type" to "ATTENDANCE_ABSENT",
                                "reference_id" to attendanceId,
                                "created_by" to senderId,
                                "created_at" to currentTimestamp
                            )
                            // Uses the same "att_absent_" prefix as markBatchAttendance, so for a
                            // record id built by that method both paths write and delete the same
                            // alert.
                            firestore.collection("notifications")
                                .document(attendanceNotificationId)
                                .set(notificationData)
                                .await()
                        } catch (e: Exception) {
                            // ignore failure
                        }
                    } else if (newStatus == AttendanceStatus.PRESENT && oldStatusStr == "ABSENT") {
                        // Only a change from ABSENT to PRESENT clears the alert and sends an
                        // update notice; any other change writes no notification.
                        try {
                            // Delete any prior ABSENT notification
                            firestore.collection("notifications")
                                .document("att_absent_$attendanceId")
                                .delete()
                                .await()
                        } catch (e: Exception) {
                            // ignore failure
                        }

                        try {
                            // Create status updated notification
                            val statusNotificationId = "att_upd_$attendanceId"
                            val notificationData = mapOf(
                                "id" to statusNotificationId,
                                "title" to "Attendance Status Updated",
                                "message" to "Your attendance record on $readableDate has been updated to Present.",
                                "target_type" to "STUDENT",
                                "target_student_id" to studentId,
                                "target_batch_id" to batchId,
                                "source" to "SYSTEM",
                                "event_type" to "ATTENDANCE_STATUS_UPDATED",
                                "reference_id" to attendanceId,
                                "created_by" to senderId,
                                "created_at" to currentTimestamp
                            )
                            firestore.collection("notifications")
                                .document(statusNotificationId)
                                .set(notificationData)
                                .await()
                        } catch (e: Exception) {
                            // ignore failure
                        }
                    }
                }
            }

            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update attendance record", e)
        }
    }

    /**
     * Returns every attendance row for a batch, newest date first. An equality filter combined
     * with orderBy on another field needs a composite index in Firestore; without one the get
     * fails and Error is emitted.
     */
    override fun getBatchAttendanceHistory(batchId: String): Flow<Resource<List<Attendance>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("attendance")
                .whereEqualTo("batch_id", batchId)
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .await()
            val attendanceList = snap.documents.map { doc ->
                Attendance(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    status = doc.getString("status")?.let { AttendanceStatus.valueOf(it) } ?: AttendanceStatus.PRESENT,
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(attendanceList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query batch attendance history", e))
        }
    }

    override fun getBatchAttendanceRange(batchId: String, startDate: String, endDate: String): Flow<Resource<List<Attendance>>> = flow {
        emit(Resource.Loading)
        try {
            val today = getTodayDateString()
            // If today is the 10th and endDate is the 31st of the same month, the query stops at
            // the 10th. When startDate is later than this cut-off, the result is an empty Success.
            val actualEndDate = if (endDate > today) today else endDate

            // The range is inclusive at both ends and sorted oldest first. All range filters and
            // the ordering are on date, while batch_id stays an equality filter.
            val snap = firestore.collection("attendance")
                .whereEqualTo("batch_id", batchId)
                .whereGreaterThanOrEqualTo("date", startDate)
                .whereLessThanOrEqualTo("date", actualEndDate)
                .orderBy("date", Query.Direction.ASCENDING)
                .get()
                .await()
            val attendanceList = snap.documents.map { doc ->
                Attendance(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    status = doc.getString("status")?.let { AttendanceStatus.valueOf(it) } ?: AttendanceStatus.PRESENT,
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(attendanceList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query batch attendance range", e))
        }
    }

    /**
     * Returns every row for one student, newest first. The query has a single equality filter, and
     * sorting is done in memory after the read.
     */
    override fun getStudentAttendanceHistory(studentId: String): Flow<Resource<List<Attendance>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("attendance")
                .whereEqualTo("student_id", studentId)
                .get()
                .await()

            val attendanceList = snap.documents.map { doc ->
                // Safely trim and uppercase the status to match AttendanceStatus enum
                val statusStr = doc.getString("status")?.trim()?.uppercase()
                val status = try {
                    if (statusStr != null) {
                        AttendanceStatus.valueOf(statusStr)
                    } else {
                        AttendanceStatus.PRESENT
                    }
                } catch (e: Exception) {
                    AttendanceStatus.PRESENT // Fallback if invalid status value
                }

                Attendance(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "", // Format: YYYY-MM-DD
                    status = status,
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }.sortedByDescending { it.date } // Sort locally in memory by date descending

            // Logged after sorting, so the count is the number of records the collector receives.
            Log.d("AttendanceRepo", "Fetched ${attendanceList.size} attendance records for student $studentId")
            emit(Resource.Success(attendanceList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("AttendanceRepo", "Failed to query student attendance history: ${e.message}", e)
            emit(Resource.Error(e.localizedMessage ?: "Failed to query student attendance history", e))
        }
    }

    /**
     * Same clamping to today and inclusive range as getBatchAttendanceRange, but keyed by student
     * instead of batch.
     */
    override fun getStudentAttendanceRange(studentId: String, startDate: String, endDate: String): Flow<Resource<List<Attendance>>> = flow {
        emit(Resource.Loading)
        try {
            val today = getTodayDateString()
            val actualEndDate = if (endDate > today) today else endDate

            val snap = firestore.collection("attendance")
                .whereEqualTo("student_id", studentId)
                .whereGreaterThanOrEqualTo("date", startDate)
                .whereLessThanOrEqualTo("date", actualEndDate)
                .orderBy("date", Query.Direction.ASCENDING)
                .get()
                .await()
            // A stored status outside the enum throws inside this map and turns the whole result
            // into Error, as in getBatchAttendanceForDate.
            val attendanceList = snap.documents.map { doc ->
                Attendance(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    status = doc.getString("status")?.let { AttendanceStatus.valueOf(it) } ?: AttendanceStatus.PRESENT,
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(attendanceList))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query student attendance range", e))
        }
    }

    // ── Holidays ──

    override fun getHolidays(): Flow<Resource<List<Holiday>>> = flow {
        // Returns every holiday, latest date first, with no batch filter.
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("holidays")
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .await()
            val holidays = snap.documents.map { doc ->
                val batchIds = (doc.get("batch_ids") as? List<String>) ?: emptyList<String>()
                // A missing batch_ids field, or one that is not a list, gives an empty list. A
                // missing scope means WHOLE_ACADEMY, while an unknown scope name throws and the
                // flow emits Error.
                Holiday(
                    id = doc.id,
                    title = doc.getString("title") ?: "",
                    date = doc.getString("date") ?: "",
                    scope = doc.getString("scope")?.let { HolidayScope.valueOf(it) } ?: HolidayScope.WHOLE_ACADEMY,
                    batchIds = batchIds,
                    createdBy = doc.getString("created_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(holidays))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query holidays", e))
        }
    }

    /**
     * Reads every holiday and filters in memory, so the cost grows with the total number of
     * holidays, not just this batch's. Academy-wide holidays always qualify; both batch scopes
     * qualify only when batch_ids contains the id.
     */
    override fun getHolidaysForBatch(batchId: String): Flow<Resource<List<Holiday>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("holidays")
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .await()
            val holidays = snap.documents.map { doc ->
                val batchIds = (doc.get("batch_ids") as? List<String>) ?: emptyList<String>()
                val scope = doc.getString("scope")?.let { HolidayScope.valueOf(it) } ?: HolidayScope.WHOLE_ACADEMY
                Holiday(
                    id = doc.id,
                    title = doc.getString("title") ?: "",
                    date = doc.getString("date") ?: "",
                    scope = scope,
                    batchIds = batchIds,
                    createdBy = doc.getString("created_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }.filter { holiday ->
                holiday.scope == HolidayScope.WHOLE_ACADEMY || holiday.batchIds.contains(batchId)
            }
            emit(Resource.Success(holidays))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query batch holidays", e))
        }
    }

    /**
     * Finds the holiday, if any, that covers a batch on a date, and returns Success(null) when
     * there is none. markBatchAttendance and markStudentLeave call it before they write.
     */
    override suspend fun getApplicableHolidayForBatchDate(batchId: String, date: String): Resource<Holiday?> {
        return try {
            // Query holidays where date matches
            val snap = firestore.collection("holidays")
                .whereEqualTo("date", date)
                .get()
                .await()
            
            // Every holiday on the date is parsed before one is chosen, so an unknown scope in any
            // of them makes the whole check an Error, which both callers let through.
            val holidays = snap.documents.map { doc ->
                val batchIds = (doc.get("batch_ids") as? List<String>) ?: emptyList<String>()
                val scope = doc.getString("scope")?.let { HolidayScope.valueOf(it) } ?: HolidayScope.WHOLE_ACADEMY
                Holiday(
                    id = doc.id,
                    title = doc.getString("title") ?: "",
                    date = doc.getString("date") ?: "",
                    scope = scope,
                    batchIds = batchIds,
                    createdBy = doc.getString("created_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }

            // Check scopes in priority order:
            // 1. WHOLE_ACADEMY (applies to all)
            // 2. SINGLE_BATCH (batch_ids contains this batch)
            // 3. SELECTED_BATCHES (batch_ids contains this batch)
            val applicable = holidays.firstOrNull { it.scope == HolidayScope.WHOLE_ACADEMY }
                ?: holidays.firstOrNull { it.scope == HolidayScope.SINGLE_BATCH && it.batchIds.contains(batchId) }
                ?: holidays.firstOrNull { it.scope == HolidayScope.SELECTED_BATCHES && it.batchIds.contains(batchId) }

            // Within each scope the first match in query order wins. For example, if the same date
            // has a SELECTED_BATCHES holiday for this batch and a WHOLE_ACADEMY one, the
            // academy-wide holiday is returned.
            Resource.Success(applicable)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to check applicable holiday", e)
        }
    }

    /**
     * Validates a holiday, normalizes its batch list by scope, and writes it under an id derived
     * from the date, the scope and that list. If the derived id already exists, the write replaces
     * that document but keeps its created_at.
     */
    override suspend fun createHoliday(holiday: Holiday): Resource<Unit> {
        return try {
            // 1. Validate title not empty
            if (holiday.title.isBlank()) {
                // isBlank also rejects a title made only of spaces; a title that passes is trimmed
                // when stored.
                return Resource.Error("Holiday title cannot be empty.")
            }

            // 2. Validate date format
            if (!holiday.date.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
                return Resource.Error("Invalid date format. Expected YYYY-MM-DD.")
            }

            // 3. Normalize batchIds
            val normalizedBatchIds = when (holiday.scope) {
                // Academy-wide holidays store no batch ids, whatever the caller passed.
                HolidayScope.WHOLE_ACADEMY -> emptyList<String>()
                HolidayScope.SINGLE_BATCH -> {
                    if (holiday.batchIds.isEmpty()) return Resource.Error("Single batch holiday must specify a batch ID.")
                    // Only the first id is kept; any extra ids passed for a single-batch holiday
                    // are dropped.
                    listOf(holiday.batchIds.first())
                }
                HolidayScope.SELECTED_BATCHES -> {
                    // Removing duplicates and sorting means input order does not change the
                    // derived id: ["b","a","b"] becomes ["a","b"].
                    val validBatches = holiday.batchIds.distinct().sorted()
                    if (validBatches.isEmpty()) return Resource.Error("Selected batches holiday must specify at least one batch ID.")
                    validBatches
                }
            }

            // 4. Deterministic ID using Constants helper
            val docId = Constants.getHolidayDocId(holiday.date, holiday.scope, normalizedBatchIds)
            // The normalized list, not the caller's, feeds the id and is what gets stored.
            val docRef = firestore.collection("holidays").document(docId)

            // 5. Check existing to preserve created_at
            val nowMillis = System.currentTimeMillis()
            val docSnap = docRef.get().await()
            val createdAt = if (docSnap.exists()) {
                docSnap.getLong("created_at") ?: nowMillis
            } else {
                nowMillis
            }

            val holidayData = mapOf(
                "id" to docId,
                "title" to holiday.title.trim(),
                "date" to holiday.date,
                "scope" to holiday.scope.name,
                "batch_ids" to normalizedBatchIds,
                "created_by" to holiday.createdBy,
                "created_at" to createdAt,
                "updated_at" to nowMillis
            )
            // set replaces the whole document, so any field not in holidayData is removed.
            docRef.set(holidayData).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to create holiday", e)
        }
    }

    /**
     * Rewrites a holiday whose date, scope or batches may have changed, which can move it to a new
     * document id. The new document is written first and the old one is deleted afterwards.
     */
    override suspend fun updateHoliday(holiday: Holiday, oldHolidayId: String?): Resource<Unit> {
        return try {
            // 1. Validate title not empty
            if (holiday.title.isBlank()) {
                return Resource.Error("Holiday title cannot be empty.")
            }

            // 2. Validate date format
            if (!holiday.date.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
                return Resource.Error("Invalid date format. Expected YYYY-MM-DD.")
            }

            // 3. Normalize batchIds
            val normalizedBatchIds = when (holiday.scope) {
                HolidayScope.WHOLE_ACADEMY -> emptyList<String>()
                HolidayScope.SINGLE_BATCH -> {
                    if (holiday.batchIds.isEmpty()) return Resource.Error("Single batch holiday must specify a batch ID.")
                    listOf(holiday.batchIds.first())
                }
                HolidayScope.SELECTED_BATCHES -> {
                    val validBatches = holiday.batchIds.distinct().sorted()
                    if (validBatches.isEmpty()) return Resource.Error("Selected batches holiday must specify at least one batch ID.")
                    validBatches
                }
            }

            // 4. Determine deterministic IDs
            val newDocId = Constants.getHolidayDocId(holiday.date, holiday.scope, normalizedBatchIds)
            // oldHolidayId is used when given; otherwise the holiday's own id is taken as its
            // previous location.
            val targetOldHolidayId = oldHolidayId ?: holiday.id
            val nowMillis = System.currentTimeMillis()
            val newDocRef = firestore.collection("holidays").document(newDocId)

            // Keep created_at from the existing target document, or from the holiday, or fallback
            val docSnap = newDocRef.get().await()
            // When the id is unchanged, this finds the same document and keeps its created_at.
            val createdAt = if (docSnap.exists()) {
                docSnap.getLong("created_at") ?: nowMillis
            } else {
                // When no document exists at the new id, the holiday's own created_at is carried
                // over if it is positive, so moving a holiday keeps its original creation time.
                if (holiday.createdAt > 0L) holiday.createdAt else nowMillis
            }

            val holidayData = mapOf(
                "id" to newDocId,
                "title" to holiday.title.trim(),
                "date" to holiday.date,
                "scope" to holiday.scope.name,
                "batch_ids" to normalizedBatchIds,
                "created_by" to holiday.createdBy,
                "created_at" to createdAt,
                "updated_at" to nowMillis
            )
            // When the derived id equals the old id, this set overwrites the existing holiday in
            // place and the delete below is skipped.
            newDocRef.set(holidayData).await()

            // When date, scope or batches change, the derived id changes and the old document is
            // removed. The delete follows the write as a separate call, not one batch.
            if (targetOldHolidayId.isNotBlank() && targetOldHolidayId != newDocId) {
                // Holiday ID has changed: delete old holiday document
                val oldDocRef = firestore.collection("holidays").document(targetOldHolidayId)
                // If this delete throws, the method returns Error even though the new document is
                // already saved, so the holiday can exist under both ids. A blank old id skips the
                // delete.
                oldDocRef.delete().await()
            }

            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update holiday", e)
        }
    }

    /**
     * Firestore treats deleting an id with no document as a success, so Success does not confirm
     * that a holiday existed.
     */
    override suspend fun deleteHoliday(holidayId: String): Resource<Unit> {
        return try {
            // A blank id is rejected before any document reference is built from it.
            if (holidayId.isBlank()) return Resource.Error("Invalid holiday ID.")
            firestore.collection("holidays").document(holidayId).delete().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to delete holiday", e)
        }
    }

    // ── Student Leaves ──

    override fun getStudentLeaves(studentId: String): Flow<Resource<List<com.evnelor.app.domain.model.StudentLeave>>> = flow {
        // Returns one student's leaves, newest first, sorted in memory after a single equality
        // query.
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("student_leaves")
                .whereEqualTo("student_id", studentId)
                .get()
                .await()

            val leaves = snap.documents.map { doc ->
                com.evnelor.app.domain.model.StudentLeave(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    reason = doc.getString("reason") ?: "",
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }.sortedByDescending { it.date } // Sort locally in memory

            emit(Resource.Success(leaves))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures are logged under the same tag as the attendance history reader before Error
            // is emitted.
            Log.e("AttendanceRepo", "Failed to query student leaves: ${e.message}", e)
            emit(Resource.Error(e.localizedMessage ?: "Failed to query student leaves", e))
        }
    }

    /**
     * Returns every leave in the collection, for all students and batches, latest date first.
     */
    override fun getAllStudentLeaves(): Flow<Resource<List<com.evnelor.app.domain.model.StudentLeave>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("student_leaves")
                .orderBy("date", Query.Direction.DESCENDING)
                .get()
                .await()
            val leaves = snap.documents.map { doc ->
                com.evnelor.app.domain.model.StudentLeave(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    reason = doc.getString("reason") ?: "",
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(leaves))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query all student leaves", e))
        }
    }

    /**
     * Returns the leaves for one batch on one date, in the order Firestore returns them.
     */
    override fun getLeavesForBatchAndDate(batchId: String, date: String): Flow<Resource<List<com.evnelor.app.domain.model.StudentLeave>>> = flow {
        emit(Resource.Loading)
        try {
            val snap = firestore.collection("student_leaves")
                .whereEqualTo("batch_id", batchId)
                .whereEqualTo("date", date)
                .get()
                .await()
            val leaves = snap.documents.map { doc ->
                com.evnelor.app.domain.model.StudentLeave(
                    id = doc.id,
                    studentId = doc.getString("student_id") ?: "",
                    batchId = doc.getString("batch_id") ?: "",
                    date = doc.getString("date") ?: "",
                    reason = doc.getString("reason") ?: "",
                    recordedBy = doc.getString("recorded_by") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                )
            }
            emit(Resource.Success(leaves))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query batch leaves for date", e))
        }
    }

    /**
     * Records a single leave outside batch marking. It refuses when the date is a holiday or when
     * an attendance record already exists for that student and date. Unlike the LEAVE branch of
     * markBatchAttendance, it writes no notification and removes no attendance.
     */
    override suspend fun markStudentLeave(leave: com.evnelor.app.domain.model.StudentLeave): Resource<Unit> {
        return try {
            if (leave.studentId.isBlank() || leave.batchId.isBlank()) {
                return Resource.Error("Student ID and Batch ID are required.")
            }
            if (!leave.date.matches(Regex("^[0-9]{4}-[0-9]{2}-[0-9]{2}$"))) {
                return Resource.Error("Invalid date format. Expected YYYY-MM-DD.")
            }

            // Check if date is a holiday
            val holidayCheck = getApplicableHolidayForBatchDate(leave.batchId, leave.date)
            // As in markBatchAttendance, only a holiday that is actually found blocks the leave;
            // an Error from the lookup does not.
            if (holidayCheck is Resource.Success && holidayCheck.data != null) {
                return Resource.Error("Cannot mark leave. ${leave.date} is already a holiday (${holidayCheck.data.title}).")
            }

            // Check if attendance is already marked
            val attendanceDocId = Constants.getAttendanceDocId(leave.batchId, leave.studentId, leave.date)
            val attendanceSnap = firestore.collection("attendance").document(attendanceDocId).get().await()
            // Leave and attendance are kept apart: the caller must change the attendance first,
            // whereas the batch path removes the row itself.
            if (attendanceSnap.exists()) {
                return Resource.Error("Attendance has already been recorded for this student on this date. Edit the attendance before marking leave.")
            }

            // Same helper as the batch path, so a leave written here and one written by
            // markBatchAttendance for the same student and date share one document.
            val leaveDocId = Constants.getStudentLeaveDocId(leave.studentId, leave.date)
            val docRef = firestore.collection("student_leaves").document(leaveDocId)
            val nowMillis = System.currentTimeMillis()

            // Check if document exists to preserve created_at
            val docSnap = docRef.get().await()
            // Marking leave again for the same student and date overwrites one document and keeps
            // its first created_at.
            val createdAt = if (docSnap.exists()) {
                docSnap.getLong("created_at") ?: nowMillis
            } else {
                nowMillis
            }

            // The reason is trimmed when saved and may be empty.
            val leaveData = mapOf(
                "id" to leaveDocId,
                "student_id" to leave.studentId,
                "batch_id" to leave.batchId,
                "date" to leave.date,
                "reason" to leave.reason.trim(),
                "recorded_by" to leave.recordedBy,
                "created_at" to createdAt,
                "updated_at" to nowMillis
            )
            docRef.set(leaveData).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to mark student leave", e)
        }
    }

    /**
     * Changes only reason and updated_at. update fails in Firestore when the document does not
     * exist, so an unknown id returns Error instead of creating a leave. The leave notice written
     * by batch marking keeps its old text.
     */
    override suspend fun updateStudentLeaveReason(leaveId: String, newReason: String): Resource<Unit> {
        return try {
            if (leaveId.isBlank()) return Resource.Error("Invalid leave ID.")
            val docRef = firestore.collection("student_leaves").document(leaveId)
            docRef.update(
                mapOf(
                    "reason" to newReason.trim(),
                    "updated_at" to System.currentTimeMillis()
                )
            ).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update leave reason", e)
        }
    }

    /**
     * Removes only the leave document; any notification created for it by markBatchAttendance is
     * left in place.
     */
    override suspend fun deleteStudentLeave(leaveId: String): Resource<Unit> {
        return try {
            if (leaveId.isBlank()) return Resource.Error("Invalid leave ID.")
            firestore.collection("student_leaves").document(leaveId).delete().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to delete student leave", e)
        }
    }
}
