/*
 * Holds checkout reward-point values that Gson reads from snake_case JSON keys.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson can use the no-arg constructor and absent keys keep these
 * values.
 */
data class RewardPoint(
    @SerializedName("enable_point") val enablePoint: Boolean = false,
    @SerializedName("use_point") val usePoint: Int = 0,
    @SerializedName("customer_points") val customerPoints: Int = 0,
    @SerializedName("max_use") val maxUse: Int = 0,
    @SerializedName("reward_discount") val rewardDiscount: Double = 0.0,
    @SerializedName("reward_discount_usd") val rewardDiscountUsd: Double = 0.0,
    @SerializedName("points100_to_currency_value_text") val points100ToCurrencyValueText: String = "",
)
