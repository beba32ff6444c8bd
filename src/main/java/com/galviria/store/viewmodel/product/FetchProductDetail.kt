/*
 * Passes the product id straight to the view model's getProductDetail.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.fetchProductDetail(productId: Int) {
    getProductDetail(productId)
}
