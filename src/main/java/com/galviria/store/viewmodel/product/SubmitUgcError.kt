/*
 * On a failed UGC submit, hides the flash sale and recommended title; UGC state is left as is.
 */
package com.galviria.store.viewmodel.product

internal fun submitUgcError(model: ProductDetailViewModel) {
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = false,
    )
}
