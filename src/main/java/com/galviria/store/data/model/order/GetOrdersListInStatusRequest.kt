/*
 * Carries the per_page page size, 10 unless the caller sets another.
 */
package com.galviria.store.data.model.order

import com.google.gson.annotations.SerializedName

data class GetOrdersListInStatusRequest(
    @SerializedName("per_page")
    val perPage: Int = 10,
)
