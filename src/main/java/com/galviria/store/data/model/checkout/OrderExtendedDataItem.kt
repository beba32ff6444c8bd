/*
 * Describes one extended order data entry tied to a country id: its id, name, placeholder, two
 * description texts and whether it is required, each mapped to a snake_case JSON key.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class OrderExtendedDataItem(
    @SerializedName("extended_id") val extendedId: Int = 0,
    @SerializedName("country_id") val countryId: Int = 0,
    @SerializedName("extended_data_name") val extendedDataName: String = "",
    @SerializedName("placeholder_text") val placeholderText: String = "",
    @SerializedName("extended_data_description_1") val extendedDataDescription1: String = "",
    @SerializedName("extended_data_description_2") val extendedDataDescription2: String = "",
    @SerializedName("is_required") val isRequired: Boolean = false
)
