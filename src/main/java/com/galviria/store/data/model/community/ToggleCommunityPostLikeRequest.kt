/*
 * Request body carrying only the id of the post whose like is toggled.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

data class ToggleCommunityPostLikeRequest(
    @SerializedName("post_id")
    val postId: Int = 0
)
