/*
 * Marks order detail state as loading before order detail is fetched.
 */
package com.galviria.store.viewmodel.order

internal suspend fun OrderDetailViewModel.getOrderDetailDataOnStart() {
    orderDetailStates = orderDetailStates.copy(isLoading = true)
}
