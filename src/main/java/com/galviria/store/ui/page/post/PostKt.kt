/*
 * Builds the post page: it sets the status bar colour, gets a PostViewModel and hands it to
 * PostPageComponent, which draws a Scaffold from the view model's postStates. User actions are
 * sent back as PostViewAction values through viewModel.dispatch. One-off PostViewEvent values
 * arrive on viewEvents and become snackbars or navigation. The top and bottom bars swap on
 * showPostDetail, and a Box stacks the list, the animated detail view, the comment box and the
 * loading indicator in that drawing order.
 */
package com.galviria.store.ui.page.post

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.SearchBar
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.post.PostViewModel
import com.galviria.store.viewmodel.post.PostViewModel.PostViewAction
import com.galviria.store.viewmodel.post.PostViewModel.PostViewEvent
import kotlinx.coroutines.launch

@Composable
fun PostPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight
    // Dark status-bar icons are chosen only for a light theme; the call runs on every
    // recomposition of this function.
    systemUiController.setStatusBarColor(pink500, darkIcons = useDarkIcons)
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // reuses the same PostViewModel.
    val postViewModel: PostViewModel = viewModel<PostViewModel>()

    val postStates = postViewModel.postStates
    PostPageComponent(navController, postViewModel)
}

@Composable
fun PostPageComponent(navController: NavController, viewModel: PostViewModel) {

    val postStates = viewModel.postStates

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // An empty detail title falls back to the string resource, so the bar never shows a blank
    // title.
    val title = viewModel.postDetailViewStates.title.ifEmpty { stringResource(R.string.title_post_detail) }
    // Remembering these lambdas keeps the same instance across recompositions until the key
    // changes, so children taking them as parameters see an unchanged argument.
    val navBack = remember(navController) { { navController.navToBack() } }
    val backFromPostDetail = remember(viewModel) { { viewModel.dispatch(PostViewAction.ClosePostDetail) } }
    // With key Unit, collection starts once when this composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect { event ->
            when (event) {
                is PostViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine and the collector can keep taking further events.
                    coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(event.message) }
                }
                is PostViewEvent.NavTo -> {
                    navController.navigate(event.route)
                }
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            if (postStates.showPostDetail) {
                // On the detail view the back arrow sends ClosePostDetail instead of leaving the
                // screen.
                BasicBar(title, onBack = { backFromPostDetail() })
            } else
                SearchBar(navController)
        },
        bottomBar = {
            if (postStates.showPostDetail.not())
                BottomNavigation(navController)
        },
        snackbarHost = { SnackbarHost(scaffoldState.snackbarHostState, snackbar = ComposableSingletonsPost.lambda_1) },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(it),
                contentAlignment = Alignment.TopStart
            ) {
                // The list is always composed; later Box children draw above it.
                PostsListScreen2(navController, viewModel)

                // Both flags must hold, so showPostDetail true with postId 0 keeps the detail
                // hidden; entering takes 800 ms and leaving 700 ms.
                AnimatedVisibility(
                    visible = postStates.showPostDetail && postStates.postId > 0,
                    enter = fadeIn(tween(800)) + expandIn(tween(800)),
                    exit = shrinkOut(tween(700)) + fadeOut(tween(700))
                ) {
                    PostDetailScreen2(navController, viewModel, backFromPostDetail)
                }

                // Declared after the detail view, the comment box sits above it, and its text
                // comes from postCommentViewStates rather than postStates.
                if (postStates.showPostCommentBox) {
                    val onPostAnswerContentChange = remember(viewModel) {
                        { s: String ->
                            viewModel.dispatch(
                                PostViewAction.UpdateCommentContent(
                                    s
                                )
                            )
                        }
                    }
                    val sendPostCommentClick = remember(viewModel) { { viewModel.dispatch(PostViewAction.SendPostComment) } }
                    val closePostAnswerPage = remember(viewModel) { { viewModel.dispatch(PostViewAction.ClosePostCommentBox) } }
                    BottomPostCommentBoxWidget(
                        true,
                        viewModel.postCommentViewStates.postCommentContent,
                        onPostAnswerContentChange,
                        sendPostCommentClick,
                        closePostAnswerPage
                    )
                }

                // Loading is the last child, so it covers everything else while isLoading is true.
                if (postStates.isLoading)
                    Loading()
            }

        }
    )

}
