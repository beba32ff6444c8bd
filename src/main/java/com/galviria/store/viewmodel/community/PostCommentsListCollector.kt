/*
 * Applies a fetched comment list to the post being viewed. On status 100, the post whose postId
 * equals the detail state's postId gets the response's count and list; other statuses change
 * nothing.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.GetPostCommentsListResponse
import com.galviria.store.util.updateElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 帖子评论列表响应收集器
 * 处理获取帖子评论列表请求的响应结果
 * 当响应状态码为100（成功）时，更新帖子评论数及评论列表
 */
internal class PostCommentsListCollector(val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<GetPostCommentsListResponse> {
    /**
     * The target comes from the detail state's postId, so that id must be set before a value
     * arrives. The loading flag is not touched here.
     */
    override suspend fun emit(value: GetPostCommentsListResponse) {
        // 处理响应结果
        when (value.status) {
            // 请求成功
            100 -> {
                // 更新该帖子的评论数及评论列表
                updateElement(
                    viewModel.postsListStates,
                    { it.postId == viewModel.communityPostsDetailStates.postId },
                    { it.copy(commentsCount = value.commentsNum, commentsList = value.commentsList) }
                )
            }
        }
    }
}
