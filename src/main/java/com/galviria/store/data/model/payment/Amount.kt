/*
 * Pairs a currency_code key with an amount kept as a string.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class Amount(
    @SerializedName("currency_code")
    val currencyCode: String  = "",
    val value: String  = ""
)
