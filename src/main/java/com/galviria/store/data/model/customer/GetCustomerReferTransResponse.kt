/*
 * Carries the referral transactions reply; the referer_trans key fills a nested
 * CustomerReferTransData, empty by default.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class GetCustomerReferTransResponse (
    val status: Int = 0,
    @SerializedName("referer_trans")
    val referTrans: CustomerReferTransData = CustomerReferTransData(),
    val token: String = "",
)
