/*
 * Renders one row of a lazy post list and may ask for the next page. On each call it looks up the
 * post at the index and shows it with PostItem, binding the like and comment callbacks to that
 * post. It also runs an effect, keyed on the size of listItems, that calls loadMorePosts on the
 * view model when the index is close enough to the end of listItems.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import coil.ImageLoader
import com.galviria.store.data.model.post.Post
import com.galviria.store.viewmodel.post.PostViewModel

class PostListItemContent(
    private val items: List<Post>,
    private val clickLike: (Post) -> Unit,
    private val clickComment: (Post) -> Unit,
    private val showPostDetail: (Post) -> Unit,
    private val imageLoader: ImageLoader,
    private val listItems: SnapshotStateList<Post>,
    private val viewModel: PostViewModel,
    private val type: Int,
    private val pageCurrent: Int
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        val post = items[index]
        PostItem(
            index = index,
            post = post,
            clickLike = { clickLike(post) },
            clickComment = { clickComment(post) },
            showPostDetail = showPostDetail,
            imageLoader = imageLoader
        )
        // Loads the next page once one of the last two items is shown
        LaunchedEffect(listItems.size) {
            // For example, with 20 posts in listItems, index 19 gives 1 and loads, while index 18
            // gives 2 and does not.
            if (listItems.size - index < 2) {
                // Asks for the page after pageCurrent, ten posts at a time, with the list's type
                // passed through.
                viewModel.loadMorePosts(
                    type = type,
                    page = pageCurrent + 1,
                    perpageCnt = 10
                )
            }
        }
    }
}
