package com.galviria.store.ui.page.community

import androidx.compose.foundation.lazy.LazyListState
import com.galviria.store.viewmodel.community.CommunityPostsViewModel

/**
 * The feed's back-to-top button: scrolls the list to its first post.
 */
internal suspend fun postsListWidgetAction(listState: LazyListState, viewModel: CommunityPostsViewModel) {
    listState.animateScrollToItem(0)
}
