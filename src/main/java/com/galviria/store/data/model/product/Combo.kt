/*
 * Holds one product combo read from JSON by Gson, with its discount, sales total, currency symbol
 * and list of ComboProduct items.
 */
package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Each amount comes both as a Double and as a matching text field; only comboProducts is var, so
 * the list can be replaced after parsing.
 */
data class Combo(

    @SerializedName("combo_discount")
    val comboDiscount: Double = 0.0,

    @SerializedName("combo_discount_text")
    val comboDiscountText: String = "",

    @SerializedName("combo_id")
    val comboId: Int = 0,

    @SerializedName("combo_products")
    var comboProducts: List<ComboProduct> = emptyList(),

    @SerializedName("combo_products_sales")
    val comboProductsSales: Double = 0.0,

    @SerializedName("combo_products_sales_text")
    val comboProductsSalesText: String = "",

    @SerializedName("currency_symbol")
    val currencySymbol: String = ""
)
