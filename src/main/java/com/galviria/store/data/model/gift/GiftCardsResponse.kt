/*
 * Pairs the list of gift orders with a token from the same JSON object.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName

data class GiftCardsResponse(
    @SerializedName("orders_list") val ordersList: List<GiftCard> = emptyList(),
    val token: String = "",
)
