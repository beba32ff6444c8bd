/*
 * Fetches post details for postId and sets loading when the flow starts. Errors go through
 * commonCatch with the view model's showMessage and PostsDetailCatchAction, and each response goes
 * to PostsDetailCollector.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

class PostsDetailFetchAction(
    private val postId: Int,
    private val viewModel: CommunityPostsDetailViewModel
) {
    suspend operator fun invoke() {
        CommunityRepository.getCommunityPostsDetail(postId)
            .onStart { PostsDetailOnStartAction(viewModel).invoke(this) }
            .commonCatch(viewModel.showMessage) { collector, cause ->
                PostsDetailCatchAction(viewModel).invoke(collector, cause)
            }
            .collect(PostsDetailCollector(viewModel))
    }
}
