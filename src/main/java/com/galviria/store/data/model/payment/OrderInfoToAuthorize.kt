/*
 * Groups the authorizeId, authorizeKey and authorizeJsUrl strings, each defaulting to empty.
 */
package com.galviria.store.data.model.payment

data class OrderInfoToAuthorize(
    val authorizeId: String = "",
    val authorizeKey: String = "",
    val authorizeJsUrl: String = ""
)
