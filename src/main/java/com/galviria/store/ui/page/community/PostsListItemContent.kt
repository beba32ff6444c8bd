/*
 * Renders one community post in a lazy list and, each time the list grows, checks whether this row
 * should trigger loading the next page.
 */
package com.galviria.store.ui.page.community

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import coil.ImageLoader
import com.galviria.store.data.model.community.CommunityPostItem
import com.galviria.store.viewmodel.community.CommunityPostsViewModel

@Composable
internal fun LazyItemScope.PostsListItemContent(
    index: Int,
    items: List<CommunityPostItem>,
    goTo: (id: Int, type: Int) -> Unit,
    clickLike: (id: Int) -> Unit,
    imageLoader: ImageLoader,
    postsList: SnapshotStateList<CommunityPostItem>,
    states: CommunityPostsViewModel.CommunityPostsViewStates,
    viewModel: CommunityPostsViewModel
) {
    val item = items[index]
    PostItem(
        post = item,
        goTo = goTo,
        clickLike = clickLike,
        imageLoader = imageLoader
    )

    // Keyed on postsList.size, so the check reruns whenever a page is appended, not only on first
    // composition. For example, with 20 posts, row 16 gives 20 - 16 = 4 and asks for more.
    LaunchedEffect(key1 = postsList.size, block = {
        loadMoreIfNearEnd(postsList = postsList, index = index, states = states, viewModel = viewModel)
    })
}
