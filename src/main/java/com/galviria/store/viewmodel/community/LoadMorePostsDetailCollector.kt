/*
 * Copies a detail response's posts into the view model's preprocess list and stores its current
 * index as preprocessPostIndex, but only when status is 100 and the list is non-empty.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.GetCommunityPostsDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class LoadMorePostsDetailCollector(private val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<GetCommunityPostsDetailResponse> {
    override suspend fun emit(value: GetCommunityPostsDetailResponse) {
        if (value.status == 100) {
            if (value.postsDetailList.isNotEmpty()) {
                // Clearing first makes this a full replacement, so posts from an earlier load
                // never remain in the list.
                viewModel.preprocessPostsListStates.clear()
                for (i in value.postsDetailList) {
                    viewModel.preprocessPostsListStates.add(i)
                }
                viewModel.communityPostsDetailStates =
                    viewModel.communityPostsDetailStates.copy(preprocessPostIndex = value.currentPostIndex)
            }
        }
    }
}
