/*
 * Fetches post details for postId and passes each emitted response to
 * LoadMorePostsDetailCollector, with no onStart or catch step around the flow.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.repository.CommunityRepository

class LoadMorePostsDetailFetchAction(
    private val postId: Int,
    private val viewModel: CommunityPostsDetailViewModel
) {
    suspend operator fun invoke() {
        CommunityRepository.getCommunityPostsDetail(postId)
            .collect(LoadMorePostsDetailCollector(viewModel))
    }
}
