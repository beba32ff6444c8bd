/*
 * Clears postStates.isSending after a failed UGC submission; ugcStates stays unchanged.
 */
package com.galviria.store.viewmodel.post

internal suspend fun PostViewModel.submitUgcDataFailure() {
    postStates = postStates.copy(isSending = false)
}
