package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

// Discord Image Feature model

data class DiscordImageItem(
  @SerializedName("image_url") val imageUrl: String = "",

  @SerializedName("link_type") val linkType: Int = 0,

  @SerializedName("link_id") val linkId: Int = 0,

  @SerializedName("link_content") val linkContent: String = "",
)
