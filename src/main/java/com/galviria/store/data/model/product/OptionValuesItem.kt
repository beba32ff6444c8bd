/*
 * Holds one selectable option value, linking it to a SKU product id and its selling data, all read
 * by Gson from JSON.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * The selected property has no SerializedName, so its JSON key matches the property name.
 */
data class OptionValuesItem(
    @SerializedName("value_id")
    val valueId: Int = 0,
    @SerializedName("value_name")
    val valueName: String = "",
    val selected: Boolean = false,
    @SerializedName("sku_product_id")
    val skuProductId: Int = 0,
    @SerializedName("selling_data")
    val sellingData: SellingData = SellingData(),
)
