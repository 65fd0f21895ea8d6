/*
 * Reads and writes class sessions in the Firestore "classes" collection, turning each document
 * into a ClassSession through one mapper and returning Resource values. Each read method is a cold
 * flow that emits Loading and then one Success or Error from a single one-shot query, with results
 * re-sorted in memory by date and then start time. Each write method is a suspend function that
 * validates the fields, consults the "batches" collection or the same batch's classes on that date
 * for overlaps, and only then writes. Dates and times are zero-padded "yyyy-MM-dd" and "HH:mm"
 * strings, so plain string comparison follows chronological order, and "now" is always read in the
 * Kolkata zone.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.repository.ClassScheduleRepository
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

/**
 * Keeps no state that changes between calls, so one shared instance can serve every caller; each
 * method queries Firestore afresh.
 */
@Singleton
class ClassScheduleRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore
) : ClassScheduleRepository {

    // All "current date/time" comparisons are made in the Asia/Kolkata time zone
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    /**
     * A new SimpleDateFormat is built on each call because the class is not thread-safe, and one
     * shared formatter could corrupt results when coroutines format at the same time. Since
     * Kolkata is UTC+5:30, the date returned here already rolls to the next day from 18:30 UTC.
     */
    private fun getKolkataCurrentDateString(): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = kolkataTimeZone
        }
        return sdf.format(Date())
    }

    /**
     * Yields 24-hour zero-padded text such as 09:05, so it compares correctly as a string against
     * stored start times.
     */
    private fun getKolkataCurrentTimeString(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.US).apply {
            timeZone = kolkataTimeZone
        }
        return sdf.format(Date())
    }

    /**
     * Client-side check whether a non-cancelled class session is still upcoming,
     * using the device clock read in the Kolkata time zone.
     */
    private fun isUpcomingInKolkata(session: ClassSession): Boolean {
        // A cancelled session is never upcoming, whatever its date.
        if (session.isCancelled) return false
        val currentDate = getKolkataCurrentDateString()
        val currentTime = getKolkataCurrentTimeString()

        // Worked case: if the Kolkata clock reads 14:30 today, a session today starting at "14:30"
        // is kept, one at "14:29" is dropped, and any later date is kept whatever its time.
        return if (session.date > currentDate) {
            true
        } else if (session.date == currentDate) {
            // Same date: keep sessions starting now or later
            session.startTime >= currentTime
        } else {
            false
        }
    }

    /**
     * Verifies that non-cancelled classes of the same batch don't overlap on the same day.
     * Returns an error string if they overlap, null if safe.
     */
    private suspend fun checkSameBatchOverlap(
        batchId: String,
        date: String,
        newStart: String,
        newEnd: String,
        excludeClassId: String? = null
    ): String? {
        // Fetches every class of the batch on that exact date, cancelled ones included; the loop
        // below drops the cancelled ones.
        val snapshot = firestore.collection("classes")
            .whereEqualTo("batch_id", batchId)
            .whereEqualTo("date", date)
            .get()
            .await()

        for (doc in snapshot.documents) {
            // When editing or restoring, the session under check is in the result set and would
            // always overlap itself, so its own id is skipped; with a null exclude id no document
            // is skipped.
            if (doc.id == excludeClassId) continue
            
            // A document without the is_cancelled field counts as active and can block the new
            // times.
            val isCancelled = doc.getBoolean("is_cancelled") ?: false
            if (isCancelled) continue

            val existingStart = doc.getString("start_time") ?: ""
            val existingEnd = doc.getString("end_time") ?: ""
            val existingTitle = doc.getString("title") ?: ""

            // Overlap check string comparison:
            // Overlap occurs if (newStart < existingEnd) AND (newEnd > existingStart)
            if (newStart < existingEnd && newEnd > existingStart) {
                // The first conflicting document wins. Example: new 10:00-11:00 against existing
                // 10:30-12:00 gives 10:00 < 12:00 and 11:00 > 10:30, so it overlaps; against
                // 11:00-12:00 the test 11:00 > 11:00 fails, so back-to-back classes are allowed.
                return "This class overlaps with an existing scheduled class: \"$existingTitle\" ($existingStart - $existingEnd)"
            }
        }
        // Null means no active class of the batch conflicts on that date.
        return null
    }

    /**
     * Each collection of this flow re-runs the query; there is no live listener, so later
     * Firestore changes are not pushed.
     */
    override fun getAllClasses(): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            // Firestore orders by date only; the in-memory sort below adds the start-time
            // tie-break.
            val snapshot = firestore.collection("classes")
                .orderBy("date", Query.Direction.ASCENDING)
                .get()
                .await()

            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            // Sort by date ASC, then startTime ASC
            Resource.Success(sessions.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being turned into a
            // Resource.Error by the generic catch below; every method here follows the same
            // pattern.
            throw e
        } catch (e: Exception) {
            // Falls back to a fixed message when the exception carries no localized message.
            Resource.Error(e.localizedMessage ?: "Failed to fetch classes", e)
        }
        emit(resource)
    }

    override fun getClassesForBatch(batchId: String, fromDate: String?): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            var query = firestore.collection("classes")
                .whereEqualTo("batch_id", batchId)

            // A null or blank fromDate returns the batch's whole history, cancelled sessions
            // included; otherwise only dates on or after it, compared as strings.
            if (!fromDate.isNullOrBlank()) {
                query = query.whereGreaterThanOrEqualTo("date", fromDate)
            }

            val snapshot = query.get().await()
            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            
            // The query has no orderBy, so all ordering comes from this in-memory sort.
            Resource.Success(sessions.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch batch classes", e)
        }
        emit(resource)
    }

    override fun getClassesForDate(date: String): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            // Exact match on the 'yyyy-MM-dd' date string
            val snapshot = firestore.collection("classes")
                .whereEqualTo("date", date)
                .get()
                .await()

            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            // All results share one date, so this sort in effect orders by start time.
            Resource.Success(sessions.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch classes for date", e)
        }
        emit(resource)
    }

    override fun getClassesForDateRange(startDate: String, endDate: String, batchId: String?): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            // Inclusive range on 'date', optionally narrowed to one batch
            var query = firestore.collection("classes")
                .whereGreaterThanOrEqualTo("date", startDate)
                .whereLessThanOrEqualTo("date", endDate)

            // Blank, null and the literal "ALL" all mean no batch filter, returning every batch's
            // classes in the inclusive range.
            if (!batchId.isNullOrBlank() && batchId != "ALL") {
                query = query.whereEqualTo("batch_id", batchId)
            }

            val snapshot = query.get().await()
            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            Resource.Success(sessions.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch classes for date range", e)
        }
        emit(resource)
    }

    override fun getUpcomingClasses(batchId: String?): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            // The server query narrows only by date; the time-of-day cut and the cancelled check
            // happen client side in isUpcomingInKolkata.
            val todayStr = getKolkataCurrentDateString()

            var query = firestore.collection("classes")
                .whereGreaterThanOrEqualTo("date", todayStr)

            if (!batchId.isNullOrBlank() && batchId != "ALL") {
                query = query.whereEqualTo("batch_id", batchId)
            }

            val snapshot = query.get().await()
            val sessions = snapshot.documents.map { mapDocToClassSession(it) }

            // Filter to keep only non-cancelled sessions that have a start time >= current time if date == today
            val filtered = sessions.filter { isUpcomingInKolkata(it) }
            // Cancelled sessions are absent from this result even when their date is in the
            // future.
            Resource.Success(filtered.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch upcoming classes", e)
        }
        emit(resource)
    }

    override fun getClassById(classId: String): Flow<Resource<ClassSession?>> = flow {
        emit(Resource.Loading)
        val resource: Resource<ClassSession?> = try {
            val doc = firestore.collection("classes").document(classId).get().await()
            // A missing document yields Success(null) rather than Error, so callers must handle an
            // empty result.
            val session = if (doc.exists()) mapDocToClassSession(doc) else null
            Resource.Success(session)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch class session", e)
        }
        emit(resource)
    }

    override suspend fun createClassSession(classSession: ClassSession): Resource<Unit> {
        try {
            // Checks run in this order and return the first failing message; Firestore is not read
            // until every field check passes.
            if (classSession.batchId.isBlank()) return Resource.Error("Batch is required")
            if (classSession.title.isBlank()) return Resource.Error("Title / Topic is required")
            if (classSession.date.isBlank()) return Resource.Error("Date is required")
            if (classSession.startTime.isBlank() || classSession.endTime.isBlank()) return Resource.Error("Start and End times are required")
            // String comparison on HH:mm: "09:00" to "09:00" and "10:00" to "09:30" are both
            // rejected.
            if (classSession.endTime <= classSession.startTime) return Resource.Error("End time must be after start time")

            // Check batch exists
            val batchDoc = firestore.collection("batches").document(classSession.batchId).get().await()
            if (!batchDoc.exists()) return Resource.Error("Selected batch does not exist")

            // A missing is_active field reads as null and passes; only an explicit false blocks
            // scheduling.
            val isActive = batchDoc.getBoolean("is_active")
            if (isActive == false) return Resource.Error("Cannot schedule class for an inactive batch")

            // Check overlap
            val overlapError = checkSameBatchOverlap(
                batchId = classSession.batchId,
                date = classSession.date,
                newStart = classSession.startTime,
                newEnd = classSession.endTime
            )
            if (overlapError != null) return Resource.Error(overlapError)

            // A caller-supplied id becomes the document id, and set() below replaces whatever that
            // document held; a blank id gets a generated one.
            val docRef = if (classSession.id.isNotBlank()) {
                firestore.collection("classes").document(classSession.id)
            } else {
                firestore.collection("classes").document()
            }

            // Both timestamps get the same millisecond value at creation.
            val now = System.currentTimeMillis()
            // The document id is also stored as a field, and a new session always starts
            // uncancelled regardless of the input's flag.
            val payload = mapOf(
                "id" to docRef.id,
                "batch_id" to classSession.batchId,
                "title" to classSession.title.trim(),
                "date" to classSession.date,
                "start_time" to classSession.startTime,
                "end_time" to classSession.endTime,
                "room_or_notes" to classSession.roomOrNotes.trim(),
                "is_cancelled" to false,
                "teacher_id" to classSession.teacherId,
                "created_at" to now,
                "updated_at" to now
            )

            docRef.set(payload).await()
            return Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Resource.Error(e.localizedMessage ?: "Failed to create class session", e)
        }
    }

    override suspend fun updateClassSession(classSession: ClassSession): Resource<Unit> {
        try {
            // Same field checks as creation, plus a required id, since update() needs an existing
            // document to target.
            if (classSession.id.isBlank()) return Resource.Error("Class ID is required")
            if (classSession.batchId.isBlank()) return Resource.Error("Batch is required")
            if (classSession.title.isBlank()) return Resource.Error("Title / Topic is required")
            if (classSession.date.isBlank()) return Resource.Error("Date is required")
            if (classSession.startTime.isBlank() || classSession.endTime.isBlank()) return Resource.Error("Start and End times are required")
            if (classSession.endTime <= classSession.startTime) return Resource.Error("End time must be after start time")

            // Check target batch exists
            val batchDoc = firestore.collection("batches").document(classSession.batchId).get().await()
            if (!batchDoc.exists()) return Resource.Error("Target batch does not exist")

            // Check overlap
            val overlapError = if (classSession.isCancelled) null else checkSameBatchOverlap(
                batchId = classSession.batchId,
                date = classSession.date,
                newStart = classSession.startTime,
                newEnd = classSession.endTime,
                excludeClassId = classSession.id
            )
            // A session saved as cancelled skips the overlap check, since the check ignores
            // cancelled classes and such a session cannot clash with active ones.
            if (overlapError != null) return Resource.Error(overlapError)

            // update() writes only these fields, so id, teacher_id and created_at keep their
            // stored values; on a missing document the call fails and the generic catch turns that
            // into an Error.
            val updateMap = mapOf(
                "batch_id" to classSession.batchId,
                "title" to classSession.title.trim(),
                "date" to classSession.date,
                "start_time" to classSession.startTime,
                "end_time" to classSession.endTime,
                "room_or_notes" to classSession.roomOrNotes.trim(),
                "is_cancelled" to classSession.isCancelled,
                "updated_at" to System.currentTimeMillis()
            )

            firestore.collection("classes").document(classSession.id)
                .update(updateMap)
                .await()

            return Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Resource.Error(e.localizedMessage ?: "Failed to update class session", e)
        }
    }

    override suspend fun updateClassCancellation(classId: String, isCancelled: Boolean): Resource<Unit> {
        try {
            val docRef = firestore.collection("classes").document(classId)

            // The stored document, not caller input, supplies the batch, date and times for the
            // overlap check.
            val doc = docRef.get().await()
            if (!doc.exists()) return Resource.Error("Class not found")

            // Only restoring needs the check; cancelling cannot create a clash because cancelled
            // classes are skipped by checkSameBatchOverlap.
            if (!isCancelled) {
                // Restoring from cancelled state - must make sure no overlap exists with active classes
                val batchId = doc.getString("batch_id") ?: ""
                val date = doc.getString("date") ?: ""
                val startTime = doc.getString("start_time") ?: ""
                val endTime = doc.getString("end_time") ?: ""

                val overlapError = checkSameBatchOverlap(
                    batchId = batchId,
                    date = date,
                    newStart = startTime,
                    newEnd = endTime,
                    excludeClassId = classId
                )
                if (overlapError != null) {
                    // The overlap message is prefixed so the caller can tell a failed restore from
                    // a failed create or edit.
                    return Resource.Error("Cannot restore class: $overlapError")
                }
            }

            // Only the flag and updated_at change; the rest of the document is left as stored.
            docRef.update(
                mapOf(
                    "is_cancelled" to isCancelled,
                    "updated_at" to System.currentTimeMillis()
                )
            ).await()

            return Resource.Success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Resource.Error(e.localizedMessage ?: "Failed to update class cancellation", e)
        }
    }

    override fun getCurrentBatchClasses(batchId: String): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            // No date bound here: every class of the batch is returned, past and cancelled ones
            // included.
            val snapshot = firestore.collection("classes")
                .whereEqualTo("batch_id", batchId)
                .get()
                .await()

            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            Resource.Success(sessions.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch current batch classes", e)
        }
        emit(resource)
    }

    override fun getUpcomingCurrentBatchClasses(batchId: String): Flow<Resource<List<ClassSession>>> = flow {
        emit(Resource.Loading)
        val resource: Resource<List<ClassSession>> = try {
            val todayStr = getKolkataCurrentDateString()
            
            // Fetch the batch's classes from today on, then filter client side by start time
            val snapshot = firestore.collection("classes")
                .whereEqualTo("batch_id", batchId)
                .whereGreaterThanOrEqualTo("date", todayStr)
                .get()
                .await()

            val sessions = snapshot.documents.map { mapDocToClassSession(it) }
            // The date filter in the query and this client-side filter together keep only
            // non-cancelled sessions from now on, judged in the Kolkata zone.
            val filtered = sessions.filter { isUpcomingInKolkata(it) }
            Resource.Success(filtered.sortedWith(compareBy({ it.date }, { it.startTime })))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to fetch upcoming classes", e)
        }
        emit(resource)
    }

    /**
     * Missing string fields default to blank strings and a missing cancelled flag to false;
     * missing timestamps take the current time at mapping, so repeated reads of such a document
     * give different createdAt and updatedAt values.
     */
    private fun mapDocToClassSession(doc: DocumentSnapshot): ClassSession {
        return ClassSession(
            id = doc.id,
            batchId = doc.getString("batch_id") ?: "",
            title = doc.getString("title") ?: "",
            date = doc.getString("date") ?: "",
            startTime = doc.getString("start_time") ?: "",
            endTime = doc.getString("end_time") ?: "",
            roomOrNotes = doc.getString("room_or_notes") ?: "",
            isCancelled = doc.getBoolean("is_cancelled") ?: false,
            teacherId = doc.getString("teacher_id") ?: "",
            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
            updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
        )
    }
}
