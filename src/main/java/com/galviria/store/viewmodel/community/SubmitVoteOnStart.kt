/*
 * Start hook for the vote flow in SubmitVoteCoroutine, run before the request emits. It switches
 * the detail screen's loading flag on.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitVoteResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交投票开始时的处理
 * 进入加载状态
 */
internal class SubmitVoteOnStart(val viewModel: CommunityPostsDetailViewModel) {
    /**
     * Unlike SubmitUgcOnStart, this hook leaves the UGC state unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<SubmitVoteResponse>) {
        // 进入加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = true
            )
    }
}
