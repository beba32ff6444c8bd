/*
 * Wraps the two reward-point network calls in cold flows, each emitting one response per
 * collection, with the call run on Dispatchers.IO.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.rewardPoint.GetRewardPointsResponse
import com.galviria.store.data.model.rewardPoint.RewardPointsResponse
import com.galviria.store.data.network.rewardPoint.RewardPointNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object RewardPointRepository {
    /**
     * Nothing runs until collected, and each new collector triggers a new network request.
     */
    fun getRewardPointData(): Flow<RewardPointsResponse> = flow {
        emit(RewardPointNetwork.getRewardPointData())
    }.flowOn(Dispatchers.IO)

    fun getRewardPoints(): Flow<GetRewardPointsResponse> = flow {
        emit(RewardPointNetwork.getRewardPoints())
    }.flowOn(Dispatchers.IO)
}
