/*
 * Reverses natural date order by passing the second record first.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.Attendance
import kotlin.comparisons.compareValues

/** Newest attendance dates first. */
class AttendanceHistoryDateDescendingComparator : Comparator<Attendance> {
    /**
     * Null records throw; null dates sort last.
     */
    override fun compare(o1: Attendance?, o2: Attendance?): Int =
        compareValues(o2!!.date, o1!!.date)
}
