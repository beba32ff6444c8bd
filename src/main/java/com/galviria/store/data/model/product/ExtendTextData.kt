package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Additional extendable text information.
 */
data class ExtendTextData(
    /**
     * Warehouse availability label.
     */
    @SerializedName("available_in_location_warehouse")
    val availableInLocationWarehouse: String = ""
)
