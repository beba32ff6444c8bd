/*
 * Describes one reward transaction, mapping snake_case keys; reward points arrive as a string, and
 * status has a text label and a numeric id.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class ReferTranItem(
    @SerializedName("trans_title")  val tranTitle: String = "",
    @SerializedName("trans_date")   val tranDate: String = "",
    @SerializedName("reward_point") val rewardPoint: String = "",
    @SerializedName("status")       val status: String = "",
    @SerializedName("status_id")    val statusId: Int = 0
)
