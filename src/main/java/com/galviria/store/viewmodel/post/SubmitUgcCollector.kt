/*
 * Handles the server's answer to a UGC submission for PostViewModel. On status 100 it shows the
 * server message. When ugcStates also names a ugcType, it removes the affected comment or reply
 * from a copy of postDetailViewStates.commentsList and lowers the comment count to match. It reads
 * contentId, replyId and blockedCustomerId from ugcStates, so it relies on those having been
 * filled in for this submission. postStates.isSending is cleared after every emission.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.ugc.SubmitUgcResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitUgcCollector(
    private val viewModel: PostViewModel
) : FlowCollector<SubmitUgcResponse> {
    override suspend fun emit(value: SubmitUgcResponse) = with(viewModel) {
        val status = value.status
        val code = value.message
        // Status 100 shows the server message. The local update below runs only on status 100.
        if (status == 100) {
            showMessage(code)
        }
        // A ugcType of 0 or below means no local edit, and any status other than 100 skips it as
        // well.
        if (status == 100 && ugcStates.ugcType > 0) {
            val contentId = ugcStates.contentId
            val replyId = ugcStates.replyId
            val blockedCustomerId = ugcStates.blockedCustomerId
            // Edits go to a mutable copy, which replaces commentsList only when a removal
            // succeeds.
            val comments = postDetailViewStates.commentsList.toMutableList()
            when (ugcStates.ugcType) {
                1 -> {
                    // For type 1, a positive replyId marks the target as a reply inside the
                    // comment whose id is replyId; otherwise contentId names a top-level comment.
                    if (replyId > 0) {
                        // Reply comment will be deleted
                        comments.firstOrNull { item -> item.commentsId == replyId }?.let { cmt ->
                            val idx = comments.indexOf(cmt)
                            // A parent comment with no replies leaves the list and the count
                            // unchanged.
                            if (cmt.replyComments.isNotEmpty()) {
                                val replies = cmt.replyComments.toMutableList()
                                replies.firstOrNull { reply -> reply.commentsId == contentId }?.let { item ->
                                    val index = replies.indexOf(item)
                                    if (index >= 0) {
                                        try {
                                            replies.removeAt(index)
                                            // The parent Comment object is changed in place, since
                                            // only the outer list was copied. The count then drops
                                            // by exactly one.
                                            comments[idx].replyComments = replies
                                            // Update post comment number
                                            postDetailViewStates = postDetailViewStates.copy(
                                                comments = postDetailViewStates.comments - 1,
                                                commentsList = comments
                                            )
                                        } catch (e: Exception) {
                                            // Do nothing
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Comment with replies will be deleted
                        comments.firstOrNull { item -> item.commentsId == contentId }?.let { cmt ->
                            val idx = comments.indexOf(cmt)
                            if (idx >= 0) {
                                try {
                                    comments.removeAt(idx)
                                    // Update post comment number
                                    var noOfComment = 1
                                    // Update no. of comment deleted
                                    if (cmt.replyComments.isNotEmpty()) {
                                        // Deleting a top-level comment also removes its replies,
                                        // so one comment with three replies lowers the count by 4.
                                        noOfComment += cmt.replyComments.size
                                    }
                                    postDetailViewStates = postDetailViewStates.copy(
                                        comments = postDetailViewStates.comments - noOfComment,
                                        commentsList = comments
                                    )
                                } catch (e: Exception) {
                                    // Do nothing
                                }
                            }
                        }
                    }
                }
                // Types 2 and 3 remove only the first comment whose customerId matches
                // blockedCustomerId and lower the count by one; later comments from that customer
                // stay.
                2, 3 -> {
                    // First comment of the blocked user will be deleted
                    comments.firstOrNull { item -> item.customerId == blockedCustomerId }?.let { cmt ->
                        val idx = comments.indexOf(cmt)
                        if (idx >= 0) {
                            try {
                                comments.removeAt(idx)
                                // Update post comment number
                                postDetailViewStates = postDetailViewStates.copy(
                                    comments = postDetailViewStates.comments - 1,
                                    commentsList = comments
                                )
                            } catch (e: Exception) {
                                // Do nothing
                            }
                        }
                    }
                }
            }
        }
        postStates = postStates.copy(isSending = false)
    }
}
