/*
 * Pairs an option with its chosen value; only the value id can change after construction.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class UpdateProductOptionItem(
    @SerializedName("option_id")
    val optionId: Int = 0,

    @SerializedName("option_value_id")
    var optionValueId: Int = 0,
)
