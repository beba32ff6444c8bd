/*
 * Comment submission body that Gson serializes with snake_case keys.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * Only postComment lacks a default and must be passed.
 */
data class SubmitPostCommentRequest(
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("reply_comment_id")
    val replyCommentId: Int = 0,
    @SerializedName("reply_comment_id_2")
    val replyCommentId2: Int = 0,
    @SerializedName("post_comment")
    val postComment: String,
)
