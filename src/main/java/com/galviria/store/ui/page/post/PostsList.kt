/*
 * Builds the post page's scrolling list from the view model's state and turns each gesture into a
 * dispatched action. Likes, comment boxes and post details go by post, and a pull down dispatches
 * a refresh. The Box stacks the refresh indicator over the LazyColumn. Both read the same
 * isRefreshing flag, so the spinner shows until the view model clears it.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import coil.ImageLoader
import com.galviria.store.data.model.post.Post
import com.galviria.store.viewmodel.post.PostViewModel
import com.galviria.store.viewmodel.post.PostViewModel.PostViewAction

/**
 * The post page's list: the latest posts (type 1), then the recommended ones (type 2), each loading
 * its next page near its end; pulling down reloads both.
 */
@Composable
fun PostsListScreen2(navController: NavController, viewModel: PostViewModel) {
    val context = LocalContext.current
    // Remembered per context, so one image loader serves every item across recompositions; a new
    // context builds a new one.
    val imageLoader = remember(context) { ImageLoader(context) }
    val clickLike: (Post) -> Unit = { viewModel.dispatch(PostViewAction.LikeToggleInList(it.postId)) }
    val clickComment: (Post) -> Unit = { viewModel.dispatch(PostViewAction.ShowPostCommentBox(it.postId)) }
    val showPostDetail: (Post) -> Unit = { viewModel.dispatch(PostViewAction.ShowPostDetail(it)) }
    val refreshing = viewModel.postStates.isRefreshing
    // Takes the current flag on each recomposition, so the indicator follows the view model's
    // refreshing state, not only the gesture.
    val refreshState = rememberPullRefreshState(refreshing, { viewModel.dispatch(PostViewAction.RefreshPostsList) })
    val pages = viewModel.postsListViewStates
    Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
        LazyColumn(Modifier.fillMaxSize()) {
            // Both sections share one list, and the key lambda pairs the type with the post id. A
            // post in both sections, say id 42, gets "1-42" and "2-42", so LazyColumn's keys stay
            // distinct.
            listOf(
                Triple(1, viewModel.latestStates, pages.latestPostsListPageCurrent),
                Triple(2, viewModel.recommendationsStates, pages.recommendationsPostsListPageCurrent)
            ).forEach { (type, posts, page) ->
                items(
                    posts.size,
                    key = PostListKeyLambda({ _, post -> "$type-${post.postId}" }, posts),
                    contentType = PostListContentTypeLambda(posts)
                ) { index ->
                    PostListItemContent(posts, clickLike, clickComment, showPostDetail, imageLoader, posts, viewModel, type, page)
                        .invoke(this, index)
                }
            }
        }
        PullRefreshIndicator(refreshing, refreshState, Modifier.align(Alignment.TopCenter))
    }
}
