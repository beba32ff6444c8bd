/*
 * Applies a post detail response to the view model only when status is 100 and posts exist. It
 * sets the post id, title and indices, shares postId and viewType through the global community
 * data, replaces the post list, and rebuilds vote selections from the current post. It may also
 * open the bottom sheet. Loading is cleared afterwards in every case.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.MicApplication
import com.galviria.store.data.model.community.GetCommunityPostsDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class PostsDetailCollector(private val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<GetCommunityPostsDetailResponse> {
    override suspend fun emit(value: GetCommunityPostsDetailResponse) {
        if (value.status == 100) {
            if (value.postsDetailList.isNotEmpty()) {
                // currentPostIndex indexes postsDetailList directly, so it must lie inside the
                // list. preCurrentPostIndex starts equal to currentPostIndex.
                viewModel.communityPostsDetailStates =
                    viewModel.communityPostsDetailStates.copy(
                        postId = value.postId,
                        currentPostTitle = value.postsDetailList[value.currentPostIndex].postTitle,
                        currentPostIndex = value.currentPostIndex,
                        preCurrentPostIndex = value.currentPostIndex
                    )

                // These reads run after the copy above, so postId is the new value, while viewType
                // is whatever the state already held.
                MicApplication.globalCommunityData.put(
                    "postId",
                    viewModel.communityPostsDetailStates.postId
                )
                MicApplication.globalCommunityData.put(
                    "viewType",
                    viewModel.communityPostsDetailStates.viewType
                )

                viewModel.postsListStates.clear()
                for (i in value.postsDetailList) {
                    viewModel.postsListStates.add(i)
                }

                // Cleared even when the current post has no usable vote data, so selections from a
                // previous post never carry over.
                viewModel.voteItemsMapStates.clear()

                if (viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].voteData.status == 100 && viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].voteData.voteItemsData.isNotEmpty()) {
                    viewModel.communityPostsDetailStates = viewModel.communityPostsDetailStates.copy(
                        hasVoted = viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].voteData.voteId,
                        voteType = viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].voteData.voteType
                    )
                    for (i in viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].voteData.voteItemsData) {
                        viewModel.voteItemsMapStates[i.voteItemId] = i.isVoted
                    }
                }

                if (viewModel.communityPostsDetailStates.viewType == 3 || viewModel.communityPostsDetailStates.viewType == 4) {
                    viewModel.showBottomSheet(viewModel.communityPostsDetailStates.postId)
                }
            }
        }

        // Sits outside both checks, so a status other than 100 or an empty list still ends
        // loading.
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(isLoading = false)
    }
}
