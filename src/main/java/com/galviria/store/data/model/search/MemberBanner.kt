/*
 * Describes a member banner with the same fields as Level minus mode and style; Gson maps link_id
 * to linkId.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class MemberBanner(
    val desc: String = "",
    val image: String = "",
    @SerializedName("link_id") val linkId: Int = 0,
    val title: String = "",
    val type: Int = 0
)
