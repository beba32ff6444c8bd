/*
 * Holds one language entry; Gson maps its snake_case JSON keys onto camelCase properties.
 */
package com.galviria.store.data.model.language

import com.google.gson.annotations.SerializedName

data class Language(
    val currency: String = "",
    @SerializedName("language_code")
    val languageCode: String = "",
    @SerializedName("language_id")
    val languageId: Int = 0,
    val themes: String = ""
)
