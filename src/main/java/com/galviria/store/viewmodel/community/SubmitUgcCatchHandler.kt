/*
 * Error branch of a UGC submission flow. It switches the detail screen's loading flag off so a
 * failed request does not leave the view loading.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.ugc.SubmitUgcResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交UGC操作的异常捕获处理器
 * 当提交UGC操作失败时，结束加载状态
 */
internal class SubmitUgcCatchHandler(val viewModel: CommunityPostsDetailViewModel) {
    /**
     * Only isLoading changes; the reply fields and the post list keep their values.
     */
    suspend operator fun invoke(collector: FlowCollector<SubmitUgcResponse>, e: Throwable) {
        // 结束加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = false
            )
    }
}
