/*
 * Groups a titled list of Product entries under a type and linked id.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx decoding of an absent products key yields an empty list.
 */
@Serializable
data class CategoryProductsItem(
    val type: Int = 0,
    @SerializedName("link_id")
    val linkId: Int = 0,
    val title: String = "",
    val products: List<Product> = emptyList()
)
