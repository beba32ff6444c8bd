/*
 * Reloads the product's combos for the productId held in the view model's detail state.
 */
package com.galviria.store.viewmodel.product

import kotlinx.coroutines.CoroutineScope

class MemberDayCombos(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.getProductCombos(model.productDetailViewStates.productId)
    }
}
