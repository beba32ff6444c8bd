/*
 * Holds the list of package data Gson parses, plus status and token.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetOrderTrackingDataResponse(
    val status: Int = 0,
    @SerializedName("package_data")
    val packageData: List<PackageData> = emptyList(),
    val token: String = "",
)
