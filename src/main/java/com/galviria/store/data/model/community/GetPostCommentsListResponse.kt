package com.galviria.store.data.model.community

import com.google.gson.annotations.SerializedName

/**
 * 论坛评论列表接口响应
 */
data class GetPostCommentsListResponse(
    val status: Int = 0,
    @SerializedName("comments_num") val commentsNum: Int = 0,
    @SerializedName("comments_list") val commentsList: List<CommentItem> = emptyList(),
    val token: String = ""
)
