/*
 * Sets isRefreshing when loadingType is 2, and otherwise sets isLoading on postStates.
 */
package com.galviria.store.viewmodel.post

internal suspend fun PostViewModel.setStartLoadingStates(loadingType: Int) {
    postStates = if (loadingType == 2) {
        postStates.copy(isRefreshing = true)
    } else {
        postStates.copy(isLoading = true)
    }
}
