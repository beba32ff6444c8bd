package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * 获取购物车列表的data
 */
data class GetShoppingCartResponse(
    val status: Int = 0,
    @SerializedName("currency_symbol")
    val currencySymbol: String = "",

    @SerializedName("retail_price")
    val retailPrice: Double = 0.0,

    @SerializedName("retail_price_text")
    val retailPriceText: String = "",

    @SerializedName("combo_save")
    val comboSave: Double = 0.0,

    @SerializedName("combo_save_text")
    val comboSaveText: String = "",

    @SerializedName("cart_subtotal")
    val cartSubtotal: Double = 0.0,

    @SerializedName("cart_subtotal_text")
    val cartSubtotalText: String = "",

    @SerializedName("cart_sum_num")
    val cartSumNum: Int = 0,

    @SerializedName("cart_products")
    val cartProducts: List<CartProduct> = listOf(),

    @SerializedName("cart_combos")
    val cartCombos: List<CartCombo> = listOf(),

    val token: String = "",
)
