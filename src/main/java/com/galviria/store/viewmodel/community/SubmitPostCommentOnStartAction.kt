/*
 * Sets the shared detail state's loading flag when the comment submission flow starts.
 * SubmitPostCommentCatchAction clears it if the submission fails.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitPostCommentResponse
import kotlinx.coroutines.flow.FlowCollector

class SubmitPostCommentOnStartAction(private val viewModel: CommunityPostsDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<SubmitPostCommentResponse>) {
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(isLoading = true)
    }
}
