/*
 * Request body holding a Google ID token and registration id under snake_case keys.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class GoogleLoginRequest(
    @SerializedName("id_token")
    val idToken: String = "",
    @SerializedName("registration_id")
    val registrationId: String = "",
)
