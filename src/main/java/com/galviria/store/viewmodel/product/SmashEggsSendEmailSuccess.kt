/*
 * On a successful smash eggs email send, hides the flash sale and shows the recommended product
 * title.
 */
package com.galviria.store.viewmodel.product

internal fun smashEggsSendEmailSuccess(model: ProductDetailViewModel) {
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = true,
    )
}
