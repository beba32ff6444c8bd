/*
 * Wraps a hosted payment page request under its getHostedPaymentPageRequest key.
 */
package com.galviria.store.data.model.payment

data class GetAnAcceptPaymentPageRequestData(
    val getHostedPaymentPageRequest: GetHostedPaymentPageRequest = GetHostedPaymentPageRequest()
)
