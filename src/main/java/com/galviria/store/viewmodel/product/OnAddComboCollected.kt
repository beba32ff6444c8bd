/*
 * Sets isLoading to true through copy, and AddComboToCartCollector or OnAddComboFailed clears it.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.onAddComboCollected() {
    productDetailViewStates = productDetailViewStates.copy(
        isLoading = true
    )
}
