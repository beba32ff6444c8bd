/*
 * Gson model of one purchase unit: amount, payee, payments and shipping, plus invoice_id and
 * reference_id mapped to camelCase properties.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class PurchaseUnit(
    val amount: Amount = Amount(),
    @SerializedName("invoice_id")
    val invoiceId: String = "",
    val payee: Payee = Payee(),
    val payments: Payments = Payments(),
    @SerializedName("reference_id")
    val referenceId: String = "",
    val shipping: Shipping = Shipping()
)
