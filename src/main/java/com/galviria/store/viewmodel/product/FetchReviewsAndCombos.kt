/*
 * Calls getProductReviews, then getProductCombos, with the same product id.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.fetchReviewsAndCombos(productId: Int) {
    getProductReviews(productId)
    getProductCombos(productId)
}
