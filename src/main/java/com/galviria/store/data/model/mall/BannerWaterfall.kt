/*
 * One waterfall banner entry read by Gson, with link_id mapped to linkId and missing keys keeping
 * their defaults.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName

data class BannerWaterfall(
    val desc: String = "",
    val image: String = "",
    @SerializedName("link_id") val linkId: Int = 0,
    val title: String = "",
    val type: Int = 0
)
