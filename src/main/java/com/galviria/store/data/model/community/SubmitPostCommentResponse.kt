/*
 * Carries the server's reply to posting a comment, with Gson mapping its snake_case JSON keys onto
 * these fields.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep zero or empty values.
 */
data class SubmitPostCommentResponse(
    val status: Int = 0,
    @SerializedName("post_id")
    val postId: Int = 0,
    @SerializedName("comment_id")
    val commentId: Int = 0,
    @SerializedName("comments_num")
    val commentsNum: Int = 0,
    @SerializedName("comments_list")
    val commentsList: List<CommentItem> = emptyList(),
    val token: String = ""
)
