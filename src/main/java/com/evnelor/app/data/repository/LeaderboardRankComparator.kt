/*
 * Sorts items ascending by rank after casting each to LeaderboardEntry, so rank 1 comes before
 * rank 2.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.LeaderboardEntry

import java.util.Comparator

internal class LeaderboardRankComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((a as LeaderboardEntry).rank, (b as LeaderboardEntry).rank)
    }
}
