/*
 * Carries invoice, total, currency, country and pay code, plus a token and client fields, for a
 * PayPal payment request.
 */
package com.galviria.store.data.model.payment

data class OrderInfoToPaypalV3(
    val invoiceId: Int = 0,
    val currencyCode: String = "",
    val paymentMethod: String = "",
    val orderTotal: Double = 0.0,
    val countryCode: String = "",
    val payCode: String = "",
    val token: String = "",
    val client: Int = 1,
    val clientVersion: String = "2.14.3"
)
