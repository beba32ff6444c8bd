/*
 * Applies a vote result. On status 100 it replaces voteData on the post at the detail state's
 * currentPostIndex. On every status it then clears the loading flag.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitVoteResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交投票响应处理器。
 * 负责处理提交投票操作返回的响应数据：
 * - 若状态码为100：更新当前帖子的投票数据
 * - 无论成功失败，都在最后结束加载状态
 */
internal class SubmitVoteResponseCollector(val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<SubmitVoteResponse> {
    override suspend fun emit(value: SubmitVoteResponse) {
        // 处理不同状态码的响应
        when (value.status) {
            // 状态码为100时，表示提交投票成功
            100 -> {
                // 更新当前帖子的投票数据
                viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex] =
                    viewModel.postsListStates[viewModel.communityPostsDetailStates.currentPostIndex].copy(
                        voteData = value.voteData
                    )
            }
        }
        // 结束加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = false
            )
    }
}
