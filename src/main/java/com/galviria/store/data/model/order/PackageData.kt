/*
 * Describes one shipped package decoded by Gson, with its tracking details and its products.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * The JSON key package fills packageIndex, and missing keys keep these defaults.
 */
data class PackageData(

    @field:SerializedName("package")
    val packageIndex: Int = 0,

    @field:SerializedName("tracking_number")
    val trackingNumber: String = "",

    @field:SerializedName("ship_date")
    val shipDate: String = "",

    @field:SerializedName("tracking_info")
    val trackingInfo: String = "",

    @field:SerializedName("products_array")
    val productsArray: List<PackageDataProduct> = emptyList()
)
