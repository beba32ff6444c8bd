package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

/**
 * 动态点赞响应
 */
data class PostLikeResponse(
    val status: Int = 0,
    val like: Int = 0,
    @SerializedName("like_by_me")
    val likeByMe: Boolean = false,
    val token: String = ""
)
