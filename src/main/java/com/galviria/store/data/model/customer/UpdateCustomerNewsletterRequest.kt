package com.galviria.store.data.model.customer

/**
 * Gson writes the Boolean as JSON true or false, not as 1 or 0.
 */
data class UpdateCustomerNewsletterRequest(
    val newsletter: Boolean = false//Required field. '1' for true or '0' for false
)
