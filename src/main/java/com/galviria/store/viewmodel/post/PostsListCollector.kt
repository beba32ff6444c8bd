/*
 * Takes the list built by mergePostsResponses, with latest at index 0 and recommendations at index
 * 1, and refills the view model's two post lists from it. It then resets both page counters to 1
 * and clears the loading flag that matches loadingType.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostsListResponse

import kotlinx.coroutines.flow.FlowCollector

class PostsListCollector(
    private val viewModel: PostViewModel,
    private val loadingType: Int
) : FlowCollector<MutableList<PostsListResponse>> {

    override suspend fun emit(value: MutableList<PostsListResponse>) {
        // A null or empty incoming list keeps the previous items, and value must hold at least two
        // entries.
        if (!value[0].home.posts.isNullOrEmpty()) {
            viewModel.latestStates.clear()
            value[0].home.posts.forEach { item ->
                item.takeIf { it.commentsList.isNullOrEmpty() }?.run {
                    // The item itself is changed, so stored posts never have a null commentsList.
                    commentsList = listOf()
                }
                viewModel.latestStates.add(item)
            }
        }
        if (!value[1].home.posts.isNullOrEmpty()) {
            viewModel.recommendationsStates.clear()
            value[1].home.posts.forEach { item ->
                item.takeIf { it.commentsList.isNullOrEmpty() }?.run {
                    commentsList = listOf()
                }
                viewModel.recommendationsStates.add(item)
            }
        }
        viewModel.postsListViewStates = viewModel.postsListViewStates.copy(latestPostsListPageCurrent = 1, recommendationsPostsListPageCurrent = 1)
        // Type 2 clears isRefreshing and any other value clears isLoading, matching
        // setStartLoadingStates.
        if (loadingType == 2) {
            viewModel.postStates = viewModel.postStates.copy(isRefreshing = false)
        } else {
            viewModel.postStates = viewModel.postStates.copy(isLoading = false)
        }
    }
}
