/*
 * Carries a post id, a reply comment id and the comment text under snake_case JSON keys;
 * postComment has no default and must always be passed.
 */
package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

data class PostCommentRequest(
    @SerializedName("post_id") val postId: Int = 0,
    @SerializedName("reply_comments_id") val replyCommentsId: Int = 0,
    @SerializedName("post_comment") val postComment: String
)
