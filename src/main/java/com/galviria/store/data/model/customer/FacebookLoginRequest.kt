/*
 * Describes the payload for a Facebook login, which pairs the user's id, email and names with a
 * registration id.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes each property under the snake_case key given by its SerializedName rather
 * than under the Kotlin name.
 */
data class FacebookLoginRequest(
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("user_email")
    val userEmail: String = "",
    @SerializedName("user_first_name")
    val userFirstName: String = "",
    @SerializedName("user_last_name")
    val userLastName: String = "",
    @SerializedName("registration_id")
    val registrationId: String = ""
)
