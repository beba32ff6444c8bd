/*
 * Packs both responses into a two-item list, with latest at index 0 and recommendations at index
 * 1, the order PostsListCollector reads.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostsListResponse

internal suspend fun mergePostsResponses(
    latest: PostsListResponse,
    recommendations: PostsListResponse
): MutableList<PostsListResponse> = mutableListOf<PostsListResponse>().apply {
    addAll(0, listOf(latest))
    addAll(1, listOf(recommendations))
}
