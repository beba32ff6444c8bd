/*
 * On a failed smash eggs email send, hides the flash sale and recommended title; smash eggs state
 * is untouched.
 */
package com.galviria.store.viewmodel.product

internal fun smashEggsSendEmailError(model: ProductDetailViewModel) {
    model.productDetailViewStates = model.productDetailViewStates.copy(
        showFlashSale = false,
        showRecommendedProductTitle = false,
    )
}
