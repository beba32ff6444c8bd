/*
 * Ends loading when a cancel-order request fails; the error is ignored.
 */
package com.galviria.store.viewmodel.order

internal suspend fun OrderDetailViewModel.cancelOrderOnError(e: Throwable) {
    orderDetailStates = orderDetailStates.copy(isLoading = false)
}
