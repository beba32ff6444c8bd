/*
 * Gson-mapped reply to a cart update, carrying the resulting cart lines, combos, item count and
 * money totals, with each numeric amount paired with a preformatted text form.
 */
package com.galviria.store.data.model.cart

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and keys missing
 * from the JSON keep these zero or empty values.
 */
data class UpdateShoppingCartProductsResponse(
    val status: Int = 0,
    @SerializedName("cart_combos") val cartCombos: List<CartCombo> = emptyList(),
    @SerializedName("cart_products") val cartProducts: List<CartProduct> = emptyList(),
    @SerializedName("currency_symbol") val currencySymbol: String = "",
    @SerializedName("cart_sum_num") val cartSumNum: Int = 0,
    @SerializedName("cart_subtotal") val cartSubtotal: Double = 0.0,
    @SerializedName("cart_subtotal_text") val cartSubtotalText: String = "",
    @SerializedName("combo_save") val comboSave: Double = 0.0,
    @SerializedName("combo_save_text") val comboSaveText: String = "",
    @SerializedName("retail_price") val retailPrice: Double = 0.0,
    @SerializedName("retail_price_text") val retailPriceText: String = "",
    val token: String = ""
)
