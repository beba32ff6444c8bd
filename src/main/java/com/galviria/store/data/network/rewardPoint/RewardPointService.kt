package com.galviria.store.data.network.rewardPoint

import com.galviria.store.data.model.rewardPoint.GetRewardPointsResponse
import com.galviria.store.data.model.rewardPoint.RewardPointsResponse
import retrofit2.http.GET

/**
 * 积分接口路径
 */
interface RewardPointService {

    /**
     * 获取积分列表页面信息
     * @return RewardPointsResponse
     */
    @GET("reward_points")
    suspend fun getRewardPointData(): RewardPointsResponse

    /**
     * 获取用户当前积分列表
     * @return GetRewardPointsResponse
     */
    @GET("reward_points_v2")
    suspend fun getRewardPoints(): GetRewardPointsResponse
}
