/*
 * Gson reads one transaction in RewardsHistoryData into this class; besides the fields
 * RewardPoints has, it carries an integer point type.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class RewardTranItem(
    val points: Int = 0,
    @SerializedName("point_type") val pointType: Int = 0,
    val reason: String = "",
    @SerializedName("trans_date") val transDate: String = "",
    @SerializedName("expire_date") val expireDate: String = ""
)
