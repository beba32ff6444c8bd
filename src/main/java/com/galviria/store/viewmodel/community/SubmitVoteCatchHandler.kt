/*
 * Error branch for a vote submission flow. SubmitVoteCoroutine passes it to commonCatch, and it
 * only switches the detail screen's loading flag off.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitVoteResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交投票的异常处理器。
 * 当提交投票操作失败时，结束加载状态。
 */
internal class SubmitVoteCatchHandler(val viewModel: CommunityPostsDetailViewModel) {
    /**
     * The post list is left unchanged, so a failed vote keeps the prior voteData.
     */
    suspend operator fun invoke(collector: FlowCollector<SubmitVoteResponse>, e: Throwable) {
        // 结束加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = false
            )
    }
}
