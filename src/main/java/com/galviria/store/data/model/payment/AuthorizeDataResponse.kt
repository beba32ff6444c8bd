/*
 * Holds a dataDescriptor and dataValue string pair, both empty unless supplied.
 */
package com.galviria.store.data.model.payment

data class AuthorizeDataResponse(
    val dataDescriptor: String= "",
    val dataValue: String= ""
)
