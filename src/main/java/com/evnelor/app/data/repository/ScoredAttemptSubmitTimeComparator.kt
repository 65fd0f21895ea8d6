/*
 * Wraps another comparator and settles its ties by attempt time, earliest first, so among equal
 * scores the earlier attempt ranks ahead.
 */
package com.evnelor.app.data.repository

import java.util.Comparator

internal class ScoredAttemptSubmitTimeComparator<T>(
    private val comparator: Comparator<T>,
) : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        val primary = comparator.compare(a, b)
        if (primary != 0) return primary
        // An attempt with no submitTime falls back to its startTime, so an unsubmitted attempt
        // still has a time to compare.
        val ta = (a as ScoredAttempt).attempt.submitTime ?: a.attempt.startTime
        val tb = (b as ScoredAttempt).attempt.submitTime ?: b.attempt.startTime
        return compareValues(ta, tb)
    }
}
