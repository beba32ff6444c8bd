/*
 * Country list reply; Gson maps countries_list onto countriesList, which defaults to an empty
 * list.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CountriesResponse(
    val status: Int = 0,
    @SerializedName("countries_list") val countriesList: List<CountryItem> = emptyList(),
    val token: String = ""
)
