/*
 * Describes one suggested search keyword; Gson reads the JSON key link_id into linkId.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class HotKeyword(
    val keyword: String = "",
    val type: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    val hot: Boolean = false
)
