/*
 * Email and integer type; without annotations, Gson uses the property names as JSON keys.
 */
package com.galviria.store.data.model.customer

data class SendVerificationCodeToEmailRequest(
    val email: String = "",
    val type: Int = 0,
)
