/*
 * Holds givenName and surname; Gson maps givenName to the JSON key given_name.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class Name(
    @SerializedName("given_name")
    val givenName: String = "",
    val surname: String = ""
)
