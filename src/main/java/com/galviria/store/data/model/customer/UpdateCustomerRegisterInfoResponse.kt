package com.galviria.store.data.model.customer

/**
 * An absent status field parses as 0, which is read as failure.
 */
data class UpdateCustomerRegisterInfoResponse(
    val status: Int = 0//0=Fail or 1=Success
)
