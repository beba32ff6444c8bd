/*
 * Holds one cart line as Gson maps it from JSON, with each SerializedName tying a snake_case key
 * to its property and the nested categories_path array becoming CategoryPath objects. Every
 * property has a default, so the class has a no-argument constructor and any key the JSON omits
 * keeps its default.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

/**
 * Properties without SerializedName, such as image, price, qty, tax and weight, are matched by
 * their own names, so renaming them changes the JSON keys. Annotated ones can be renamed freely,
 * and products_width must be referenced by exactly that name.
 */
data class CartProductItem(
    @SerializedName("categories_path")
    val categoriesPath: List<CategoryPath> = emptyList(),
    @SerializedName("customed_param")
    val customedParam: String = "",
    val image: String = "",
    @SerializedName("item_conditional")
    val itemConditional: Int = 0,
    @SerializedName("msrp_price")
    val msrpPrice: Double = 0.0,
    @SerializedName("parent_product_id")
    val parentProductId: Int = 0,
    val price: Double = 0.0,
    @SerializedName("process_time1")
    val processTime1: String = "",
    @SerializedName("process_time2")
    val processTime2: String = "",
    @SerializedName("product_id")
    val productId: Int = 0,
    @SerializedName("product_name")
    val productName: String = "",
    @SerializedName("product_sku")
    val productSku: String = "",
    @SerializedName("product_cost_price")
    val productsCostPrice: Double = 0.0,
    @SerializedName("products_height")
    val productsHeight: Double = 0.0,
    @SerializedName("products_length")
    val productsLength: Double = 0.0,
    @SerializedName("products_width")
    val products_width: Double = 0.0,
    @SerializedName("products_type")
    val productsType: Int = 0,
    val qty: Int = 0,
    val tax: Double = 0.0,
    @SerializedName("tax_class_id")
    val taxClassId: Int = 0,
    @SerializedName("tax_description")
    val taxDescription: String = "",
    @SerializedName("usd_price")
    val usdPrice: Double = 0.0,
    val weight: Double = 0.0
)
