/*
 * Wraps another comparator and settles its ties by ascending attempt studentId, so attempts with
 * equal primary keys still come out in a fixed order.
 */
package com.evnelor.app.data.repository

import java.util.Comparator

internal class ScoredAttemptStudentIdComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        return compareValues((a as ScoredAttempt).attempt.studentId, (b as ScoredAttempt).attempt.studentId)
    }
}
