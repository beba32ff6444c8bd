/*
 * Gson reads one reward-points entry into this class; both dates stay as raw strings and are never
 * parsed here.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class RewardPoints(
    @SerializedName("expire_date") val expireDate: String = "",
    @SerializedName("points") val points: Int = 0,
    @SerializedName("reason") val reason: String = "",
    @SerializedName("trans_date") val transDate: String = ""
)
