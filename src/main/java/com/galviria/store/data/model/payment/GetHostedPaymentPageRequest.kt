/*
 * Hosted payment page request combining credentials, transaction and page settings;
 * GetAnAcceptPaymentPageRequestData nests it.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

/**
 * Jackson writes the three fields in this listed order.
 */
@JsonPropertyOrder(
    "merchantAuthentication",
    "transactionRequest",
    "hostedPaymentSettings"
)
data class GetHostedPaymentPageRequest(
    val merchantAuthentication: MerchantAuthentication = MerchantAuthentication(),
    val transactionRequest: TransactionRequest = TransactionRequest(),
    val hostedPaymentSettings: HostedPaymentSettings = HostedPaymentSettings()
)
