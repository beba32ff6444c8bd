package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * 论坛帖子详情接口响应
 */
data class GetCommunityPostsDetailResponse(
    val status: Int = 0,
    /** 帖子 id */
    @SerializedName("post_id") val postId: Int = 0,
    /** 帖子在 posts_detail_list 中的索引位置 */
    @SerializedName("current_post_index") val currentPostIndex: Int = 0,
    /** 帖子详情列表 */
    @SerializedName("posts_detail_list") val postsDetailList: List<CommunityPostDetailItem> = emptyList(),
    val token: String = ""
)
