package com.galviria.store.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * Represents a product combo offer.
 *
 * Contains combo identifiers, pricing details, and related products.
 */
data class CombosItem(

    /* ------------------------------------------------------------------- */
    /* Combo Identity */
    /* ------------------------------------------------------------------- */

    @SerializedName("combo_id")
    val comboId: Int = 0,

    @SerializedName("currency_symbol")
    val currencySymbol: String = "",

    /* ------------------------------------------------------------------- */
    /* Pricing */
    /* ------------------------------------------------------------------- */

    @SerializedName("combo_discount")
    val comboDiscount: Double = 0.0,

    @SerializedName("combo_discount_text")
    val comboDiscountText: String = "",

    @SerializedName("combo_products_sale_price")
    val comboProductsSalePrice: Double = 0.0,

    @SerializedName("combo_products_sale_price_text")
    val comboProductsSalePriceText: String = "",

    @SerializedName("combo_products_msrp_price")
    val comboProductsMsrpPrice: Double = 0.0,

    @SerializedName("combo_products_msrp_price_text")
    val comboProductsMsrpPriceText: String = "",

    @SerializedName("combo_sale_price")
    val comboSalePrice: Double = 0.0,

    @SerializedName("combo_sale_price_text")
    val comboSalePriceText: String = "",

    val qty: Int = 0,

    /* ------------------------------------------------------------------- */
    /* Status */
    /* ------------------------------------------------------------------- */

    @SerializedName("selling_status")
    var sellingStatus: Int = 0,

    /* ------------------------------------------------------------------- */
    /* Products inside combo */
    /* ------------------------------------------------------------------- */

    @SerializedName("combo_products")
    var comboProducts: List<ComboProductsItem> = emptyList()
)
