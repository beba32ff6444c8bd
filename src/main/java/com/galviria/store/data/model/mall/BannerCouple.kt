/*
 * Banner entry parsed from JSON, with linkId filled from the key like_id.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName

data class BannerCouple(
    val desc: String = "",
    val image: String = "",
    @SerializedName("like_id")
    val linkId: Int = 0,
    val title: String = "",
    val type: Int = 0
)
