/*
 * Ends loading when fetching order detail fails; the error is ignored.
 */
package com.galviria.store.viewmodel.order

internal suspend fun OrderDetailViewModel.getOrderDetailDataOnError(e: Throwable) {
    orderDetailStates = orderDetailStates.copy(isLoading = false)
}
