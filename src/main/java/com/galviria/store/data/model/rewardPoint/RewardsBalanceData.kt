/*
 * This is the balance part of GetRewardPointsResponse: the point total, with its expiry kept as a
 * raw string.
 */
package com.galviria.store.data.model.rewardPoint

import com.google.gson.annotations.SerializedName

data class RewardsBalanceData (
    @SerializedName("balance_value") val balanceValue: Int = 0,
    @SerializedName("balance_expire") val balanceExpire: String = ""
)
