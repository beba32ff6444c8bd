/*
 * Request body sending the client version under snake_case keys; the platform defaults to android.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CheckVersionRequest(
    @SerializedName("client_version") val clientVersion: String = "",
    @SerializedName("client_platform") val clientPlatform: String = "android"
)
