package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Represents a selectable product option.
 */
data class Option(

    @SerializedName("option_id")
    val optionId: Int = 0,

    @SerializedName("option_name")
    val optionName: String = ""
)
