/*
 * One entry of a zones list; Gson maps each snake_case key onto these fields, and countriesInt
 * holds the countries_id value for that zone.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class ZoneItem(
    @SerializedName("zones_id")
    val zonesInt: Int = 0,
    @SerializedName("countries_id")
    val countriesInt: Int = 0,
    @SerializedName("zones_code")
    val zonesCode: String = "",
    @SerializedName("zones_name")
    val zonesName: String = ""
)
