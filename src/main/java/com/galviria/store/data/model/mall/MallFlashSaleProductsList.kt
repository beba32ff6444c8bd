/*
 * Holds one flash-sale block: title, type and link ids, remaining time raw and formatted, timezone
 * and products.
 */
package com.galviria.store.data.model.mall

import com.galviria.store.data.model.category.Product

data class MallFlashSaleProductsList(
    val type: Int = 0,
    val linkId: Int = 0,
    val title: String = "",
    val endTimeLeft: Int = 0,
    val endTimeLeftFormat: Map<String, String> = emptyMap(),
    val timezone: String = "",
    val products: List<Product> = emptyList()
)
