/*
 * Models one shipping method read from JSON by Gson, nesting its ship and delivery dates.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Unannotated properties match same-named JSON keys; a missing date object yields an empty
 * ShipAndDeliverDate.
 */
data class ShippingMethodItem(
    val id: String = "",
    val name: String = "",
    val title: String = "",
    val comment: String = "",
    @SerializedName("comment_text") val commentText: String = "",
    val cost: Double = 0.0,
    @SerializedName("cost_text") val costText: String = "",
    @SerializedName("ship_and_deliver_date") val shipAndDeliverDate: ShipAndDeliverDate = ShipAndDeliverDate(),
)
