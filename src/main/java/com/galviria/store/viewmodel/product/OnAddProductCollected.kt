/*
 * Sets isLoading to true through copy, and OnAddProductFailed clears it again.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.onAddProductCollected() {
    productDetailViewStates = productDetailViewStates.copy(
        isLoading = true
    )
}
