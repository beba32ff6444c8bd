/*
 * Handles each response to a post comment submission. On status 100 it writes the returned comment
 * count and list into the matching entry of the view model's post list. After that it clears the
 * reply target and the loading flag in the detail state.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SubmitPostCommentResponse
import com.galviria.store.util.updateElement
import kotlinx.coroutines.flow.FlowCollector

/**
 * 提交帖子评论响应收集者
 * 1. 状态码为100时，更新PostsListStates中对应帖子的评论总数（commentsCount）和评论列表（commentsList）
 * 2. 无论成功与否，重置回复评论相关状态并结束加载状态
 */
internal class PostCommentSubmitCollector(val viewModel: CommunityPostsDetailViewModel) :
    FlowCollector<SubmitPostCommentResponse> {
    /**
     * The post is matched by the response's postId, not the detail state's. The reset runs after
     * the status branch for every emitted value, so a non-100 status also resets the reply level
     * to 1 and the ids to 0.
     */
    override suspend fun emit(value: SubmitPostCommentResponse) {
        // 处理成功响应
        if (value.status == 100) {
            // Any exception thrown while finding or replacing the post is caught here, so control
            // still reaches the state reset below.
            try {
                // 从帖子列表中查找要评论的帖子
                val postDetail =
                    viewModel.postsListStates.firstOrNull { it.postId == value.postId }
                // 更新帖子的评论总数和评论列表
                updateElement(
                    viewModel.postsListStates,
                    { it.postId == value.postId },
                    { it.copy(commentsCount = value.commentsNum, commentsList = value.commentsList) }
                )
            } catch (e: Exception) {
            }
        }
        // 重置提交后的相关状态
        viewModel.communityPostsDetailStates =
            viewModel.communityPostsDetailStates.copy(
                replyingCommentNickname = "",  // 清空正在回复的评论用户昵称
                replyingCommentLevel = 1,  // 重置正在回复的评论层级
                replyingCommentId = 0,  // 重置正在回复的评论ID
                replyingCommentUserId = 0,  // 重置正在回复的评论用户ID
                isLoading = false  // 结束加载状态
            )
    }
}
