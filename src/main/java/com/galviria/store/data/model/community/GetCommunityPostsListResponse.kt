package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * 论坛帖子列表接口响应
 */
data class GetCommunityPostsListResponse(
    val status: Int = 0,
    @SerializedName("posts_list") val postsList: List<CommunityPostItem> = emptyList(),
    @SerializedName("current_page") val currentPage: Int = 0,
    @SerializedName("per_page") val perPage: Int = 10,
    @SerializedName("next_page") val nextPage: Int = 0,
    val amount: Int = 0,
    val token: String = ""
)
