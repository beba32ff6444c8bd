/*
 * On a successful arrival notification save, hides the flash sale but shows the recommended
 * product title, leaving other fields unchanged.
 */
package com.galviria.store.viewmodel.product

internal fun saveArrivalNotificationSuccess(model: ProductDetailViewModel) {
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = true,
    )
}
