/*
 * Sets postStates.isSending for a UGC submission and resets ugcStates.isSubmitting to false.
 */
package com.galviria.store.viewmodel.post

internal suspend fun PostViewModel.submitUgcDataStart() {
    ugcStates = ugcStates.copy(isSubmitting = false)
    postStates = postStates.copy(isSending = true)
}
