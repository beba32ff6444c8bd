/*
 * Status-and-message reply whose field names already match the JSON keys.
 */
package com.galviria.store.data.model.events

data class SmashEggsSendEmailResponse(
    val status: Int = 0,
    val message: String = ""
)
