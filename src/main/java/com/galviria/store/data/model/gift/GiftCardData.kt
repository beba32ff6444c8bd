/*
 * Groups the gift card types with a currency symbol and billing addresses.
 */
package com.galviria.store.data.model.gift

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.customer.Address

/**
 * A missing currency_symbol key falls back to "$".
 */
data class GiftCardData(
    val type: List<GiftCardType> = emptyList(),
    @SerializedName("currency_symbol") val currencySymbol: String = "$",
    val billing: List<Address> = emptyList(),
)
