/*
 * Carries the unread message count; its JSON keys match the property names.
 */
package com.galviria.store.data.model.customer

data class GetNewMessagesNumResponse(
    val unread: Int = 0,

    val token: String = "",
)
