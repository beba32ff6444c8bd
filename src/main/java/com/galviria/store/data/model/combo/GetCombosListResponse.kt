/*
 * Carries a status code, combo items and a token, each with a default.
 */
package com.galviria.store.data.model.combo

import com.galviria.store.data.model.product.CombosItem

data class GetCombosListResponse(
    val status: Int = 0,
    val combos: List<CombosItem> = emptyList(),
    val token: String = ""
)
