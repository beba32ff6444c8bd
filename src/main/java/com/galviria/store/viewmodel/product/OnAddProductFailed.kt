/*
 * Clears isLoading through copy, undoing what OnAddProductCollected sets.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.onAddProductFailed() {
    productDetailViewStates = productDetailViewStates.copy(
        isLoading = false
    )
}
