/*
 * Holds a keyword search reply; Gson fills productsList from products_list, which stays empty when
 * absent.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

data class SearchKeywordsResponse(
    @SerializedName("products_list")
    val productsList: List<Product> = emptyList(),
    val token: String = ""
)
