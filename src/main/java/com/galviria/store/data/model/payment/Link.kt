/*
 * Holds a link's href, method and rel strings, each defaulting to empty.
 */
package com.galviria.store.data.model.payment

data class Link(
    val href: String = "",
    val method: String = "",
    val rel: String = ""
)
