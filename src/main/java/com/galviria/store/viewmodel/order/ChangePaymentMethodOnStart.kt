/*
 * Marks order detail state as loading before a payment-method change.
 */
package com.galviria.store.viewmodel.order

internal suspend fun OrderDetailViewModel.changePaymentMethodOnStart() {
    orderDetailStates = orderDetailStates.copy(isLoading = true)
}
