/*
 * On a failed comment submission, clears loading and resets the comment fields: hasCommentsData
 * becomes 1, and commentsPage and commentsTotal both become 0. The rest of the detail state is
 * left as it was.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitPostCommentResponse
import kotlinx.coroutines.flow.FlowCollector

class SubmitPostCommentCatchAction(private val viewModel: CommunityPostsDetailViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<SubmitPostCommentResponse>,
        cause: Throwable
    ) {
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = false,
                hasCommentsData = 1,
                commentsPage = 0,
                commentsTotal = 0
            )
    }
}
