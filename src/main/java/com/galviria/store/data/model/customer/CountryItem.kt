/*
 * One entry of CountriesResponse.countriesList, holding a numeric id, a name and a two-letter ISO
 * code read from Gson-mapped keys.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CountryItem(
    @SerializedName("countries_id") val countriesId: Int = 0,
    @SerializedName("countries_name") val countriesName: String = "",
    @SerializedName("countries_iso_code_2") val countriesIsoCode2: String = ""
)
