/*
 * Response with status, id and token; absent fields stay zero or empty.
 */
package com.galviria.store.data.model.payment

data class SaveCustomerProfileResponse(
    val status: Int = 0,
    val id: Int = 0,
    val token: String = ""
)
