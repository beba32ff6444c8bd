/*
 * Gson fills this reply from JSON, with the balance and the history in their own nested objects;
 * any key missing from the JSON keeps the default given here.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class GetRewardPointsResponse (
    val status: Int = 0,
    @SerializedName("rewards_balance") val rewardsBalance: RewardsBalanceData = RewardsBalanceData(),
    @SerializedName("rewards_history") val rewardsHistory: RewardsHistoryData = RewardsHistoryData(),
    val token: String = ""
)
