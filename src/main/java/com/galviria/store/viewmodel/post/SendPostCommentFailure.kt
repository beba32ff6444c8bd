/*
 * Clears postStates.isSending after a failed comment send; isLoading is untouched.
 */
package com.galviria.store.viewmodel.post

internal suspend fun PostViewModel.sendPostCommentFailure() {
    postStates = postStates.copy(isSending = false)
}
