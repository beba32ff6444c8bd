/*
 * Carries an invoice's total and currency, the buyer's name, email and postal address, and payment
 * codes as one immutable value for a PayPal payment.
 */
package com.galviria.store.data.model.payment

/**
 * Every field has a default, so callers can set only the values they have; any omitted ones stay 0
 * or empty.
 */
data class OrderInfoToPaypal(
    val invoiceId: Int = 0,
    val orderTotal: Double = 0.0,
    val currencyCode: String = "",
    val fullName: String = "",
    val emailAddress: String = "",
    val streetAddress1: String = "",
    val streetAddress2: String = "",
    val city: String = "",
    val state: String = "",
    val countryCode: String = "",
    val postalCode: String = "",
    val paymentMethod: String = "",
    val payCode: String = ""
)
