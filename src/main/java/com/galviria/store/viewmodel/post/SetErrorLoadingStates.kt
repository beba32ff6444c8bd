package com.galviria.store.viewmodel.post

/**
 * Mirrors setStartLoadingStates: type 2 clears isLoadingMore, any other clears isMainLoading.
 */
internal suspend fun PostViewModel.setErrorLoadingStates(loadingType: Int) {
    postStates = if (loadingType == 2) {
        postStates.copy(isLoadingMore = false)
    } else {
        postStates.copy(isMainLoading = false)
    }
}
