package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

/**
 * 回复评论项
 */
data class ReplyComment(
    @SerializedName("comments_id")
    val commentsId: Int = 0,
    val comments: String = "",
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("customer_id")
    val customerId: Int = 0,
    @SerializedName("reply_comments_id")
    val replyCommentsId: Int = 0,
    @SerializedName("create_date")
    val createDate: String = "",
    @SerializedName("is_enabled")
    val isEnabled: Int = 0,
    val poster: String = "",
    @SerializedName("customer_idno")
    val customerIdno: String = "",
    @SerializedName("content_type")
    val contentType: Int = 0
)
