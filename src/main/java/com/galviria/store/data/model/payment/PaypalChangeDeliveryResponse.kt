/*
 * Holds the single token string from the response, empty if unset.
 */
package com.galviria.store.data.model.payment

data class PaypalChangeDeliveryResponse(
    val token: String = ""
)
