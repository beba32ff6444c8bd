/*
 * Describes one post, mapping snake_case JSON keys such as "post_id" onto camelCase fields, each
 * with a default value for keys the JSON omits.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class Post(
    val avatar: String = "",
    @SerializedName("post_content") val postContent: String = "",
    @SerializedName("post_date")    val postDate: String = "",
    @SerializedName("post_diff")    val postDiff: String = "",
    @SerializedName("post_id")      val postId: Int = 0,
    val poster: String = "",
    val title: String = "",
    @SerializedName("total_count")  val totalCount: Int = 0
)
