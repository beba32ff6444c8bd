/*
 * Gson model of product options and a nested list of their values, both defaulting empty.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class Attribute(
    val option: List<Option> = emptyList(),
    @SerializedName("option_value")
    val optionValue: List<List<OptionValue>> = emptyList()
)
