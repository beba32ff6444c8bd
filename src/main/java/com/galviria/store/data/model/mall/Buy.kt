/*
 * Groups the banner lists and promotion text of one mall response, each read from its snake_case
 * key.
 */
package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName

/**
 * Gson fills bannerImage, which is typed Any, with whatever the JSON holds there, such as a map or
 * a list.
 */
data class Buy(
    @SerializedName("banner_couple") val bannerCouple: List<BannerCouple> = listOf(),
    @SerializedName("banner_image") val bannerImage: Any = Any(),
    @SerializedName("banner_promotion") val bannerPromotion: List<BannerPromotion> = listOf(),
    @SerializedName("banner_top") val bannerTop: List<BannerTopItem> = listOf(),
    @SerializedName("banner_waterfall") val bannerWaterfall: List<BannerWaterfall> = listOf(),
    @SerializedName("promotion_text") val promotionText: String = ""
)
