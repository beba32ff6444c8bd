/*
 * Holds a single fullName string, which Gson maps to the JSON key full_name.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class NameX(
    @SerializedName("full_name")
    val fullName: String = ""
)
