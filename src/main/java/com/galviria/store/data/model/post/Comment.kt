/*
 * Holds one post comment parsed by Gson, with snake_case JSON keys mapped through SerializedName;
 * every field has a default, so keys missing from the JSON leave empty strings, zeros or an empty
 * reply list.
 */
package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

data class Comment(
    val comments: String = "",
    @SerializedName("comments_id")
    val commentsId: Int = 0,
    @SerializedName("create_date")
    val createDate: String = "",
    @SerializedName("customer_id")
    val customerId: Int = 0,
    @SerializedName("customer_idno")
    val customerIdno: String = "",
    @SerializedName("is_enabled")
    val isEnabled: Int = 0,
    @SerializedName("post_id")
    val postId: Int = 0,
    val poster: String = "",
    @SerializedName("reply_comments")
    var replyComments: List<ReplyComment> = listOf(),
    @SerializedName("reply_comments_id")
    val replyCommentsId: Int = 0,
    @SerializedName("content_type")
    val contentType: Int = 0
)
