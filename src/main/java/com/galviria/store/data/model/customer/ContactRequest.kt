/*
 * Contact form payload of five strings, each defaulting to empty.
 */
package com.galviria.store.data.model.customer

data class ContactRequest(
    val name: String = "",
    val email: String = "",
    val order: String = "",
    val type: String = "",
    val enquiry: String = ""
)
