/*
 * Runs when a UGC submission flow starts, before any response arrives. It sets isPost to false in
 * the UGC state and turns the detail screen's loading flag on.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.ugc.SubmitUgcResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交UGC开始时的处理
 * 将UGC状态中的isPost置为false，并进入加载状态
 */
internal class SubmitUgcOnStart(val viewModel: CommunityPostsDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<SubmitUgcResponse>) {
        // Each update replaces the state with a copy that keeps all other fields. Both
        // SubmitUgcResponseCollector and SubmitUgcCatchHandler switch the flag back off.
        viewModel.ugcStates =
            viewModel.ugcStates.copy(
                isPost = false
            )
        // 进入加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = true
            )
    }
}
