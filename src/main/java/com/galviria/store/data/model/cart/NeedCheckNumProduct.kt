package com.galviria.store.data.model.cart

/**
 *
 * @ProductName:      NeedCheckNumProduct
 * @Description:     检查当前数量是否有效
 */
data class NeedCheckNumProduct(
    val productId: Int = 0,
    val comboId: Int = 0,
    val comboIndex: Int = 0,
    val qty: Int = 0,
    var productInfos: List<NeedCheckNumProductInfo> = listOf(),
)
