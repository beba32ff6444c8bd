/*
 * Request body whose shippingCountryCode field Gson writes under the JSON key country.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class ChildProductRequest(
    val attribute: String = "",
    @SerializedName("country")
    val shippingCountryCode: String = ""
)
