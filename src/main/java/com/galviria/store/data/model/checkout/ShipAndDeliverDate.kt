/*
 * Carries two ship and two delivery date strings, parsed from JSON by Gson.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * text, having no annotation, is read from the JSON key of the same name.
 */
data class ShipAndDeliverDate(
    @SerializedName("deliver_date1") val deliverDate1: String = "",
    @SerializedName("deliver_date2") val deliverDate2: String = "",
    @SerializedName("ship_date1") val shipDate1: String = "",
    @SerializedName("ship_date2") val shipDate2: String = "",
    val text: String = "",
)
