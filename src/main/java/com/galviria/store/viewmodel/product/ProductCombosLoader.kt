/*
 * Loads one product's combos and copies them into the view model's combosStates list. The list is
 * cleared first, so the new combos replace the old ones and are not added after them.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.util.commonCatch

internal class ProductCombosLoader(
    private val productId: Int,
    private val viewModel: ProductDetailViewModel
) {
    suspend operator fun invoke() {
        // Errors go to showMessage, and the catch action ignores the error.
        val results = ProductRepository.getProductCombos(productId).commonCatch(
            viewModel.showMessage,
            { }
        )
        results.collect { _res ->
            val res = _res
            // A failed or empty response leaves the existing combos in place, because the list is
            // cleared only when new combos arrive.
            if (res.status == 100 && res.combos.isNotEmpty()) {
                viewModel.combosStates.clear()
                res.combos.forEach { combo -> viewModel.combosStates.add(combo) }
            }
        }
    }
}
