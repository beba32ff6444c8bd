/*
 * Holds an email, a password and its repeat for Gson; passwordConfirm is serialized under the key
 * password_repeat.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class RegisterRequest(
    val email: String = "",
    val password: String = "",
    @SerializedName("password_repeat")
    val passwordConfirm: String = ""
)
