/*
 * Groups ReferTranItem records into four lists, each read from its own JSON array: all, earned,
 * pending and failed transactions.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and an absent array
 * stays an empty list.
 */
data class CustomerReferTransData(
    @SerializedName("all_trans") val allTrans: List<ReferTranItem> = emptyList(),
    @SerializedName("earned_trans") val earnedTrans: List<ReferTranItem> = emptyList(),
    @SerializedName("pending_trans") val pendingTrans: List<ReferTranItem> = emptyList(),
    @SerializedName("failure_trans") val failureTrans: List<ReferTranItem> = emptyList()
)
