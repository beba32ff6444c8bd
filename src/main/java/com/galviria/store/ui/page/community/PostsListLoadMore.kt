package com.galviria.store.ui.page.community

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.galviria.store.data.model.community.CommunityPostItem
import com.galviria.store.viewmodel.community.CommunityPostsViewModel

// Requests the next page when the item four places from the end is shown and more pages exist.
internal fun loadMoreIfNearEnd(
    postsList: SnapshotStateList<CommunityPostItem>,
    index: Int,
    states: CommunityPostsViewModel.CommunityPostsViewStates,
    viewModel: CommunityPostsViewModel
) {
    // Fires only when exactly four items remain after this one's index (20 posts: index 16), so
    // each list size triggers at most one request.
    if (postsList.size - index == 4 && states.nextPage > 0) {
        viewModel.dispatch(CommunityPostsViewModel.CommunityPostsViewAction.LoadMorePosts)
    }
}
