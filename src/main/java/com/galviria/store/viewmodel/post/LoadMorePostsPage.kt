/*
 * Fetches one page of posts of the given type and appends them to the matching PostViewModel list,
 * recording the returned page number in postsListViewStates.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.repository.PostRepository

internal suspend fun PostViewModel.loadMorePostsPage(type: Int, page: Int, perpageCnt: Int) {
    val postRes = PostRepository.getPostsListByType(type, page, perpageCnt)
    
    val result = postRes.home
    if (!result.posts.isNullOrEmpty()) {
        // Type 1 fills latestStates and type 2 fills recommendationsStates. Any other type, or a
        // null or empty post list, changes nothing.
        when (type) {
            1 -> {
                for (item in result.posts) {
                    latestStates.add(item)
                }
                postsListViewStates = postsListViewStates.copy(latestPostsListPageCurrent = result.pageCurrent)
            }
            2 -> {
                for (item in result.posts) {
                    recommendationsStates.add(item)
                }
                postsListViewStates = postsListViewStates.copy(recommendationsPostsListPageCurrent = result.pageCurrent)
            }
        }
    }
}
