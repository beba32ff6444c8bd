/*
 * Reloads product detail for the productId currently held in the view model's detail state.
 */
package com.galviria.store.viewmodel.product

import kotlinx.coroutines.CoroutineScope

class MemberDayRefresh(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.getProductDetail(model.productDetailViewStates.productId)
    }
}
