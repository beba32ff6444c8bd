/*
 * Holds one option value read by Gson from snake_case JSON keys.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class OptionValue(
    @SerializedName("value_id")
    val valueId: Int = 0,
    @SerializedName("value_name")
    val valueName: String = "",
)
