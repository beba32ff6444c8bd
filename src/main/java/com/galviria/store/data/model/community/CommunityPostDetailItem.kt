/*
 * Models one community post's full detail as Gson reads it from JSON, bundling comments, images,
 * linked products and vote data with the post's own fields.
 */
package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

/**
 * Absent keys keep these defaults, including a fresh PostVoteData; commentsNum and likesNum come
 * straight from the JSON and are not derived from commentsList or any other field here.
 */
data class CommunityPostDetailItem(
    @SerializedName("post_id") val postId: Int = 0,
    val poster: String = "",
    val avatar: String = "",
    @SerializedName("post_title") val postTitle: String = "",
    @SerializedName("post_content") val postContent: String = "",
    @SerializedName("post_date") val postDate: String = "",
    @SerializedName("post_date_diff") val postDateDiff: String = "",
    @SerializedName("likes_num") val likesNum: Int = 0,
    @SerializedName("like_by_me") val likeByMe: Boolean = false,
    @SerializedName("comments_num") val commentsNum: Int = 0,
    @SerializedName("comments_list") val commentsList: List<CommentItem> = emptyList(),
    @SerializedName("images_list") val imagesList: List<PostImageItem> = emptyList(),
    @SerializedName("products_list") val productsList: List<Product> = emptyList(),
    @SerializedName("vote_data") val voteData: PostVoteData = PostVoteData()
)
