package com.galviria.store.data.model.customer

/**
 * The status check should come first, because a missing status reads as 0, which means failure.
 */
data class UpdateCustomerNewsletterResponse(
    val status: Int = 0,//0=Fail or 1=Success
    val newsletter: Boolean = false,//0=OFF or 1=ON
    val token: String = ""//Renew token
)
