/*
 * Reply to a like toggle, giving status, the post's like count, whether the current user likes it,
 * and a token.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

data class ToggleCommunityPostLikeResponse(
    val status: Int = 0,
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("likes_num")
    val likesNum: Int = 0,
    @SerializedName("like_by_me")
    val likeByMe: Boolean = false,
    val token: String = ""
)
