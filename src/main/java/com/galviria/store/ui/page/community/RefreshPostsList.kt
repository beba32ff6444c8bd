/*
 * Jumps the list to its first row without animation, then dispatches RefreshPostsList to the view
 * model.
 */
package com.galviria.store.ui.page.community

import androidx.compose.foundation.lazy.LazyListState
import com.galviria.store.viewmodel.community.CommunityPostsViewModel

internal suspend fun refreshPostsList(
    lazyListState: LazyListState,
    viewModel: CommunityPostsViewModel
) {
    lazyListState.scrollToItem(0)
    viewModel.dispatch(CommunityPostsViewModel.CommunityPostsViewAction.RefreshPostsList)
}
