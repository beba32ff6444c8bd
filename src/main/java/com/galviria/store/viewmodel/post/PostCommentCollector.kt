/*
 * Takes a post's comment response from a flow and copies it into PostViewModel. The full count and
 * list go into postDetailViewStates. The matching post in latestStates and recommendationsStates
 * is replaced by a copy that carries the count and a two-comment preview. The sending and loading
 * flags in postStates are cleared after every emission, whether or not anything was applied.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.Comment
import com.galviria.store.data.model.post.PostCommentResponse
import kotlinx.coroutines.flow.FlowCollector

internal class PostCommentCollector(
    private val viewModel: PostViewModel
) : FlowCollector<PostCommentResponse> {
    override suspend fun emit(value: PostCommentResponse) = with(viewModel) {
        // A response with a commentsId of zero or below, or with no comments, leaves every list as
        // it is; only the flags at the end are reset.
        if (value.commentsId > 0 && value.commentsList.isNotEmpty()) {
            postDetailViewStates = postDetailViewStates.copy(
                comments = value.comments
            )
            if (value.commentsList.isNotEmpty()) {
                postDetailViewStates = postDetailViewStates.copy(
                    commentsList = value.commentsList
                )
            }
            // Keep only the first two comments as a preview on the post
            var topComments = mutableListOf<Comment>()
            if (value.commentsList.isNotEmpty()) {
                // With five comments, indexes 0 and 1 are kept and the rest skipped, so
                // topComments holds at most two.
                for ((index, item) in value.commentsList.withIndex()) {
                    if (index < 2) {
                        topComments.add(item)
                    }
                }
            }
            latestStates.firstOrNull { item -> item.postId == value.postId }?.let { content ->
                // Replace specific post
                val idx = latestStates.indexOf(content)
                // Removing and then inserting at the same index keeps the post in its place in the
                // list while swapping in the updated copy.
                if (idx >= 0) {
                    try {
                        latestStates.removeAt(idx)
                        latestStates.add(
                            idx,
                            content.copy(
                                comments = value.comments
                            ).copy(
                                commentsList = topComments
                            )
                        )
                    } catch (e: Exception) {
                        // Do nothing
                    }
                }
            }
            // The same post can sit in both lists, so each list is searched and updated on its
            // own.
            recommendationsStates.firstOrNull { item -> item.postId == value.postId }?.let { content ->
                // Replace specific post
                val idx = recommendationsStates.indexOf(content)
                if (idx >= 0) {
                    try {
                        recommendationsStates.removeAt(idx)
                        recommendationsStates.add(
                            idx,
                            content.copy(
                                comments = value.comments
                            ).copy(
                                commentsList = topComments
                            )
                        )
                    } catch (e: Exception) {
                        // Do nothing
                    }
                }
            }
        }
        postStates = postStates.copy(isSending = false)
        postStates = postStates.copy(isLoading = false)
    }
}
