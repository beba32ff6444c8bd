package com.galviria.store.data.model.post

/**
 * 动态详情响应
 */
data class PostDetailResponse(
    val post: Post,
    val token: String = ""
)
