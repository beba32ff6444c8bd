/*
 * Groups a list of option values under one option id and name, read by Gson from snake_case JSON.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and absent keys keep
 * these defaults.
 */
data class OptionsItem(
    @SerializedName("option_id")
    val optionId: Int = 0,
    @SerializedName("option_name")
    val optionName: String = "",
    @SerializedName("option_values")
    val optionValues: List<OptionValuesItem> = emptyList(),
)
