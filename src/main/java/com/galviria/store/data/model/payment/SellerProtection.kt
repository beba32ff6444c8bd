/*
 * Seller protection model: a status string plus a dispute_categories list, empty by default.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class SellerProtection(
    @SerializedName("dispute_categories")
    val disputeCategories: List<String> = emptyList(),
    val status: String = ""
)
