package com.evnelor.app.domain.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ClassSession
import kotlinx.coroutines.flow.Flow

/**
 * Dates are "yyyy-MM-dd" strings, as the date and range queries state. That format sorts as text
 * in date order. A null batchId in getUpcomingClasses or getClassesForDateRange means no batch
 * filter. A null fromDate in getClassesForBatch means no start bound. Cancellation is a flag set
 * through updateClassCancellation, apart from a full updateClassSession.
 */
interface ClassScheduleRepository {

    // ── Queries ──────────────────────────────────────────────────────────────

    /**
     * Returns all class sessions for [date] ("yyyy-MM-dd").
     */
    fun getClassesForDate(date: String): Flow<Resource<List<ClassSession>>>

    /**
     * Returns a single class session by ID.
     */
    fun getClassById(classId: String): Flow<Resource<ClassSession?>>

    /**
     * Returns upcoming class sessions, limited to [batchId] if provided.
     */
    fun getUpcomingClasses(batchId: String? = null): Flow<Resource<List<ClassSession>>>

    /**
     * Returns class sessions for a given [batchId] for an optional [fromDate] onward.
     */
    fun getClassesForBatch(batchId: String, fromDate: String? = null): Flow<Resource<List<ClassSession>>>

    // ── Write ─────────────────────────────────────────────────────────────────

    /**
     * Creates a new class session.
     */
    suspend fun createClassSession(classSession: ClassSession): Resource<Unit>

    /**
     * Updates an existing class session.
     */
    suspend fun updateClassSession(classSession: ClassSession): Resource<Unit>

    /**
     * Sets the cancellation flag of a class session.
     */
    suspend fun updateClassCancellation(classId: String, isCancelled: Boolean): Resource<Unit>

    /**
     * Returns all class sessions in a date range.
     * [startDate] and [endDate] are "yyyy-MM-dd" strings.
     */
    fun getClassesForDateRange(
        startDate: String,
        endDate: String,
        batchId: String? = null
    ): Flow<Resource<List<ClassSession>>>

    /**
     * CURRENT BATCH CLASSES:
     * Returns scheduled classes for the given batch.
     */
    fun getCurrentBatchClasses(batchId: String): Flow<Resource<List<ClassSession>>>

    /**
     * CURRENT BATCH UPCOMING CLASSES:
     * Returns only upcoming classes for the given batch.
     */
    fun getUpcomingCurrentBatchClasses(batchId: String): Flow<Resource<List<ClassSession>>>

    /** Saari classes */
    fun getAllClasses(): Flow<Resource<List<ClassSession>>>
}
