/*
 * Forwards both reward point requests unchanged to one Retrofit proxy that ServiceCreator builds
 * when this object first loads.
 */
package com.galviria.store.data.network.rewardPoint

import com.galviria.store.data.network.ServiceCreator

/**
 * 积分网络请求
 */
object RewardPointNetwork {

    private val service = ServiceCreator.create(RewardPointService::class.java)

    suspend fun getRewardPointData() = service.getRewardPointData()

    suspend fun getRewardPoints() = service.getRewardPoints()

}
