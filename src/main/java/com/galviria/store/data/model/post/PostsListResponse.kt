package com.galviria.store.data.model.post

/**
 * 动态列表响应
 */
data class PostsListResponse(
    val home: Posts,
    val token: String = ""
)
