package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.LeaderboardEntry
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects leaderboard [Resource] emissions and forwards them to [downstream],
 * trimmed to the top 3 entries on success.
 */
internal class Top3LeaderboardCollector(
    private val downstream: FlowCollector<Resource<List<LeaderboardEntry>>>
) : FlowCollector<Resource<List<LeaderboardEntry>>> {

    /**
     * take(3) keeps shorter lists whole, so empty or small leaderboards pass through; Error and
     * Loading are re-emitted unchanged.
     */
    override suspend fun emit(value: Resource<List<LeaderboardEntry>>) {
        when (value) {
            is Resource.Success -> downstream.emit(Resource.Success(value.data.take(3)))
            is Resource.Error -> downstream.emit(Resource.Error(value.message, value.cause))
            is Resource.Loading -> downstream.emit(Resource.Loading)
        }
    }
}
