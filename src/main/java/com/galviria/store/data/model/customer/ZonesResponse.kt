/*
 * Wraps the zone entries sent under zones_list; a reply missing that key gives an empty list
 * instead of null.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class ZonesResponse(
    val status: Int = 0,
    @SerializedName("zones_list")
    val zonesList: List<ZoneItem> = emptyList(),
    val token: String = ""
)
