/*
 * Clears isLoading through copy, leaving every other view-state field unchanged.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.onAddComboFailed() {
    productDetailViewStates = productDetailViewStates.copy(
        isLoading = false
    )
}
