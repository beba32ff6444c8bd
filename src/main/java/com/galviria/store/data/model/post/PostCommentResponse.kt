/*
 * Maps post_id, comments_id, the comment count, the comment list and a token from snake_case JSON
 * keys, and any missing key keeps its default.
 */
package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

data class PostCommentResponse(
    @SerializedName("post_id") val postId: Int = 0,
    @SerializedName("comments_id") val commentsId: Int = 0,
    val comments: Int = 0,
    @SerializedName("comments_list") val commentsList: List<Comment> = emptyList(),
    val token: String = ""
)
