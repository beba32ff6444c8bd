/*
 * Promotion banner parsed by Gson, where missing keys keep their zero or empty defaults.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName

data class BannerPromotion(
    val image: String = "",
    @SerializedName("link_id")
    val linkId: Int = 0,
    val title: String = "",
    val type: Int = 0
)
