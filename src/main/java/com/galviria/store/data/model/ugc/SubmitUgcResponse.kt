/*
 * Reply to a content submission: numeric status, success flag and message.
 */
package com.galviria.store.data.model.ugc

data class SubmitUgcResponse(
    val status: Int = 0,
    val result: Boolean = false,
    val message: String = "",
)
