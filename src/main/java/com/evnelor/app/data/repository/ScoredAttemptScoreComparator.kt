/*
 * Sorts ScoredAttempt items by score, highest first, because b is compared before a: 90 comes
 * before 75.
 */
package com.evnelor.app.data.repository

import java.util.Comparator

internal class ScoredAttemptScoreComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((b as ScoredAttempt).score, (a as ScoredAttempt).score)
    }
}
