package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

// Deals (title + up to two rows of products)
data class DealsData(
  @SerializedName("title_img") val dealsImage: String = "",
  @SerializedName("title_desc") val dealsDescription: String = "",
  @SerializedName("title_line1") val dealsDate1: String = "",
  @SerializedName("desc_line1") val dealsDateStatus1: String = "",
  @SerializedName("products_line1") val productsList1: List<Product> = emptyList(),
  @SerializedName("title_line2") val dealsDate2: String = "",
  @SerializedName("desc_line2") val dealsDateStatus2: String = "",
  @SerializedName("products_line2") val productsList2: List<Product> = emptyList()
)
