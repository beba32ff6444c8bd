/*
 * Carries the redirect_url value read from a konbini transaction response.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class CreateKonbiniTransactionResponseData(
    @SerializedName("redirect_url")
    val redirectUrl: String = ""
)
