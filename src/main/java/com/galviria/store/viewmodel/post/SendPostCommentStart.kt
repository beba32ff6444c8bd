/*
 * Sets postStates.isSending before a comment send; PostCommentCollector or sendPostCommentFailure
 * clears it.
 */
package com.galviria.store.viewmodel.post

internal suspend fun PostViewModel.sendPostCommentStart() {
    postStates = postStates.copy(isSending = true)
}
