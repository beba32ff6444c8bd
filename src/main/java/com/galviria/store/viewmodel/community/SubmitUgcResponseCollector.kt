/*
 * Handles a UGC submission response. On status 100 it shows the server's message and fetches the
 * current post's comments into PostCommentsListCollector. On any status it then clears the loading
 * flag.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.ugc.SubmitUgcResponse
import com.galviria.store.data.repository.CommunityRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交UGC响应的收集器
 * 若成功，显示提示信息并重新获取帖子的评论列表
 * 无论成功与否，都结束加载状态
 */
internal class SubmitUgcResponseCollector(val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<SubmitUgcResponse> {
    /**
     * The comment fetch is collected inside emit, so isLoading stays true until that refresh flow
     * completes. The postId is read from the detail state at that moment.
     */
    override suspend fun emit(value: SubmitUgcResponse) {
        // 处理成功响应
        if (value.status == 100) {
            // 显示服务器返回的提示信息
            viewModel.showMessage(value.message)
            // 获取帖子的评论列表以更新UI
            CommunityRepository.getPostCommentsList(viewModel.communityPostsDetailStates.postId)
                .collect(PostCommentsListCollector(viewModel))
        }
        // 无论成功与否，都结束加载状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                isLoading = false
            )
    }
}
