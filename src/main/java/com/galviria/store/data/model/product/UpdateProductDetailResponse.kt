/*
 * Reply to a single product update, read by Gson: status code, the updated product data and a
 * token.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

data class UpdateProductDetailResponse(
    val status: Int = 0,

    @SerializedName("product_data")
    val productData: ProductUpdateData = ProductUpdateData(),

    val token: String = ""
)
