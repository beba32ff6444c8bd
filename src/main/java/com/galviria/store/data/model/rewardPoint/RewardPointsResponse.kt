/*
 * A flatter reply: the balance is a bare integer, and the history is a single list of entries.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class RewardPointsResponse(
    @SerializedName("rewards_balance") val rewardsBalance: Int = 0,
    @SerializedName("rewards_history") val rewardsHistory: List<RewardPoints> = emptyList()
)
