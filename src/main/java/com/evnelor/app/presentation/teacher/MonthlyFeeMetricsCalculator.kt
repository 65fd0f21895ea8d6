/*
 * Computes the fee figures for a teacher: money collected in the current calendar month, expected
 * monthly fees and total pending dues. Month limits are always taken in Asia/Kolkata time, so the
 * device's own zone does not shift which payments count. getMonthBoundaries returns a half-open
 * range that calculateMonthlyCollected filters payments against. The expected and due totals both
 * narrow fee records to active, non-deleted students when a student list is given, and otherwise
 * use every record. The object keeps no state between calls.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.StudentWithUser
import java.util.Calendar
import java.util.TimeZone

object MonthlyFeeMetricsCalculator {

    /**
     * A fixed zone keeps month edges identical on every device.
     */
    val KOLKATA_TIME_ZONE: TimeZone =
        TimeZone.getTimeZone("Asia/Kolkata")

    fun getMonthBoundaries(
        referenceTimeMs: Long = System.currentTimeMillis()
    ): Pair<Long, Long> {

        val calendar =
            Calendar.getInstance(KOLKATA_TIME_ZONE)

        calendar.timeInMillis = referenceTimeMs

        // For a reference of 15 March 10:30 IST, these steps give 1 March 00:00 IST, and the next
        // month's start becomes 1 April 00:00 IST.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        val startOfMonth =
            calendar.timeInMillis

        val nextMonthCalendar =
            calendar.clone() as Calendar

        // Calendar.add carries December over into January of the following year.
        nextMonthCalendar.add(Calendar.MONTH, 1)

        val startOfNextMonth =
            nextMonthCalendar.timeInMillis

        return startOfMonth to startOfNextMonth
    }

    fun calculateMonthlyCollected(
        payments: List<Payment>,
        referenceTimeMs: Long = System.currentTimeMillis()
    ): Long {

        val (startOfMonth, startOfNextMonth) =
            getMonthBoundaries(referenceTimeMs)

        return payments
            .filter {
                // The range is half-open, so a payment stamped exactly at next month's midnight
                // belongs to next month.
                it.createdAt >= startOfMonth &&
                        it.createdAt < startOfNextMonth
            }
            .sumOf { it.amount }
    }

    fun calculateMonthlyExpected(
        feeRecords: List<FeeRecord>,
        studentsWithUsers: List<StudentWithUser> = emptyList()
    ): Long {

        // Without a student list, every fee record is taken into account
        val activeManagedStudentIds =
            if (studentsWithUsers.isNotEmpty()) {

                studentsWithUsers
                    .filter {
                        // If a list is given but no student is active, the set is empty and the
                        // total becomes zero.
                        it.student.isActive &&
                                !it.student.isDeleted
                    }
                    .map { it.student.id }
                    .toSet()

            } else {

                null
            }

        val filteredFeeRecords =
            activeManagedStudentIds
                ?.let { activeIds ->
                    feeRecords.filter {
                        it.studentId in activeIds
                    }
                }
                ?: feeRecords

        // Only the most recently updated monthly record per student counts
        return filteredFeeRecords
            .filter {
                // Non-monthly and zero-amount records are dropped before deduplication, so a newer
                // record of another basis cannot hide an older monthly one.
                it.feeBasis == FeeBasis.MONTHLY &&
                        it.monthlyAmount > 0L
            }
            .sortedByDescending {
                it.updatedAt
            }
            .distinctBy {
                it.studentId
            }
            .sumOf {
                it.monthlyAmount
            }
    }

    fun calculateTotalDue(
        feeRecords: List<FeeRecord>,
        studentsWithUsers: List<StudentWithUser> = emptyList()
    ): Long {

        // Without a student list, every fee record is taken into account
        val activeManagedStudentIds =
            if (studentsWithUsers.isNotEmpty()) {

                studentsWithUsers
                    .filter {
                        it.student.isActive &&
                                !it.student.isDeleted
                    }
                    .map { it.student.id }
                    .toSet()

            } else {

                null
            }

        val filteredFeeRecords =
            activeManagedStudentIds
                ?.let { activeIds ->
                    feeRecords.filter {
                        it.studentId in activeIds
                    }
                }
                ?: feeRecords

        // Unlike the expected total, records are not deduplicated, so each record's pendingAmount
        // is added.
        return filteredFeeRecords.sumOf {
            it.pendingAmount
        }
    }
}
