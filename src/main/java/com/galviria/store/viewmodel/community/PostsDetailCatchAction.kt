/*
 * Clears the detail state's loading flag when the post detail fetch fails, so the flag set by
 * PostsDetailOnStartAction is also turned off on the error path.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.GetCommunityPostsDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class PostsDetailCatchAction(private val viewModel: CommunityPostsDetailViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<GetCommunityPostsDetailResponse>,
        cause: Throwable
    ) {
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(isLoading = false)
    }
}
