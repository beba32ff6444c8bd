package com.galviria.store.data.model.post

import com.google.gson.annotations.SerializedName

/**
 * 动态列表数据
 */
data class Posts(
    @SerializedName("page_count")
    val pageCount: Int = 0,
    @SerializedName("page_current")
    val pageCurrent: Int = 0,
    val posts: List<Post> = emptyList()
)
