/*
 * This is the history part of GetRewardPointsResponse, with transactions split into three lists
 * under "all_trans", "earned_trans" and "used_trans". Each list is empty when its key is absent.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class RewardsHistoryData (
    @SerializedName("all_trans") val allTrans: List<RewardTranItem> = emptyList(),
    @SerializedName("earned_trans") val earnedTrans: List<RewardTranItem> = emptyList(),
    @SerializedName("used_trans") val usedTrans: List<RewardTranItem> = emptyList()
)
