package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

// Future products group item
data class FutureProductsItem(
    @SerializedName("date_start") val dateStart: String = "",
    @SerializedName("products_list") val productsList: List<PreorderProduct> = emptyList()
)
