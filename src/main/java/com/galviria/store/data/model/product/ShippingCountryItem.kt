/*
 * Gson maps a shipping country record (id, two-letter ISO code, name); missing JSON fields keep
 * the defaults.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ShippingCountryItem(
    @SerializedName("countries_id")
    val countriesId: Int = 0,

    @SerializedName("countries_iso_code_2")
    val countriesIsoCode2: String = "",

    @SerializedName("countries_name")
    val countriesName: String = ""
)
