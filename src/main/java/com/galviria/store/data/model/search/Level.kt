/*
 * Describes one banner entry with text, an image, integer type, mode and style codes, and link_id
 * mapped to linkId.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class Level(
    val desc: String = "",
    val image: String = "",
    @SerializedName("link_id") val linkId: Int = 0,
    val mode: Int = 0,
    val style: Int = 0,
    val title: String = "",
    val type: Int = 0
)
