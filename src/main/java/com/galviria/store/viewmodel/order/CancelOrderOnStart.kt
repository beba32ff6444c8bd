/*
 * Before cancelling, closes the cancel dialog and marks the state as loading.
 */
package com.galviria.store.viewmodel.order

internal suspend fun OrderDetailViewModel.cancelOrderOnStart() {
    orderDetailStates = orderDetailStates.copy(openCancelOrderDialog = false, isLoading = true)
}
