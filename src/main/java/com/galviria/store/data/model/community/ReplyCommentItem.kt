package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

//评论的回复数据
data class ReplyCommentItem(
    @SerializedName("comment_id") val commentId: Int = 0,
    @SerializedName("reply_comment_id") val replyCommentId: Int = 0,
    @SerializedName("reply_comment_id_2") val replyCommentId2: Int = 0,
    @SerializedName("reply_poster") val replyPoster: String = "",
    @SerializedName("post_id") val postId: Int = 0,
    @SerializedName("comment_content") val commentContent: String = "",
    val poster: String = "",
    val avatar: String = "",
    @SerializedName("create_date") val createDate: String = "",
    @SerializedName("is_enabled") val isEnabled: Boolean = false,
    @SerializedName("content_type") val contentType: Int = 0
)
