/*
 * Holds a purchase result: a Buy together with a token string.
 */
package com.galviria.store.data.model.mall

data class BuyResponse(
    val buy: Buy = Buy(),
    val token: String = ""
)
