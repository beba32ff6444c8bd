package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * 论坛帖子列表项
 * posts_list 数组中每一项
 */
data class CommunityPostItem(
    @SerializedName("post_id") val postId: Int = 0,
    val poster: String = "",
    val avatar: String = "",
    @SerializedName("post_title") val postTitle: String = "",
    @SerializedName("post_content") val postContent: String = "",
    @SerializedName("cover_image") val coverImage: String = "",
    @SerializedName("post_date") val postDate: String = "",
    @SerializedName("post_date_diff") val postDateDiff: String = "",
    @SerializedName("likes_num") val likesNum: Int = 0,
    @SerializedName("like_by_me") val likeByMe: Boolean = false,  // 当前用户是否已点赞
    @SerializedName("comments_num") val commentsNum: Int = 0,
    @SerializedName("comments_list") val commentsList: List<CommentItem> = emptyList()
)
