/*
 * Fetches one post's detail and passes each emission to a PostDetailCollector for this view model.
 * Ids of zero or below send no request.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.repository.PostRepository
import com.galviria.store.util.commonCatch

internal suspend fun PostViewModel.loadPostDetail(postId: Int) {
    if (postId > 0) {
        // Errors go through commonCatch with showMessage and ignorePostDetailError as its action.
        PostRepository.getPostDetail(postId)
            .commonCatch(
                showMessage = showMessage,
                action = ::ignorePostDetailError
            )
            .collect(PostDetailCollector(this))
    }
}
