/*
 * Version-check reply read by Gson, where each JSON key is mapped explicitly, so property names
 * differ from the wire names, and versions stay plain strings.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CheckVersionResponse(
    @SerializedName("check_availabed") val checkAvailable: Boolean = false,
    @SerializedName("new_version") val newVersion: Boolean = false,
    @SerializedName("last_version") val lastVersion: String = "",
    @SerializedName("min_version") val minVersion: String = ""
)
