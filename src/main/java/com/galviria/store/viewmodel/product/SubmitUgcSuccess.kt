/*
 * On a successful UGC submit, closes the UGC box, then hides the flash sale and shows the
 * recommended product title.
 */
package com.galviria.store.viewmodel.product

internal fun submitUgcSuccess(model: ProductDetailViewModel) {
    model.ugcStates = model.ugcStates.copy(
        showUgcBox = false,
    )
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = true,
    )
}
