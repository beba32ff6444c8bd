/*
 * Avatar upload request with no JSON key annotations on its fields; client defaults to 1.
 */
package com.galviria.store.data.model.customer

data class SubmitCustomerAvatarImageRequest(
    val client: Int = 1,
    val imgName: String = "",
    val imageFile: String = ""
)
