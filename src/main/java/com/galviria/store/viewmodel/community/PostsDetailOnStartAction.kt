/*
 * Sets the detail state's loading flag when the post detail flow starts. PostsDetailCollector or
 * PostsDetailCatchAction clears it again.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.GetCommunityPostsDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class PostsDetailOnStartAction(private val viewModel: CommunityPostsDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GetCommunityPostsDetailResponse>) {
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(isLoading = true)
    }
}
