package com.galviria.store.viewmodel.post

/**
 * Mirrors setStartLoadingStates: type 2 clears isRefreshing, any other clears isLoading.
 */
internal suspend fun PostViewModel.setErrorLoadingStates(loadingType: Int) {
    postStates = if (loadingType == 2) {
        postStates.copy(isRefreshing = false)
    } else {
        postStates.copy(isLoading = false)
    }
}
