/*
 * Holds the reply to an avatar upload: a status code and the URL of the stored file.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class SubmitCustomerAvatarImageResponse(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("file_url") val fileUrl: String = ""
)
