/*
 * On a failed arrival notification save, hides the flash sale and the recommended product title,
 * leaving other view state fields unchanged.
 */
package com.galviria.store.viewmodel.product

internal fun saveArrivalNotificationError(model: ProductDetailViewModel) {
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = false,
    )
}
