/*
 * Renders the detail screen for a post. It builds a scaffold with a top bar and a scrolling body
 * that holds the post content, an optional comment box and a loading overlay, all read from
 * PostViewModel state. Input in the comment box goes back to the model as dispatched actions.
 * One-off view events from the model are collected once and turned into navigation or snackbars by
 * a private collector. The back handler calls onBack only while the comment box is hidden.
 */
package com.galviria.store.ui.page.post

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.viewmodel.post.PostViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

@Composable
fun PostDetailScreen(
    navController: NavController,
    viewModel: PostViewModel,
    onBack: () -> Unit,
) {
    val titleFromViewModel = viewModel.postDetailViewStates.title
    // If the view model gives an empty title, the string resource is used instead, so the bar
    // never shows a blank title.
    val title = titleFromViewModel.ifEmpty {
        stringResource(R.string.title_post_detail)
    }

    (rememberScaffoldState() to rememberCoroutineScope()).also { (scaffoldState, scope) ->
        val postStates = viewModel.postStates
        // Keyed on Unit, so collection starts once when the screen enters composition and is
        // cancelled when it leaves; recomposition does not add a second collector.
        LaunchedEffect(Unit) {
            viewModel.viewEvents.collect(
                PostDetailEventCollector(navController = navController, scope = scope, scaffoldState = scaffoldState),
            )
        }
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                BasicBar(title = title, onBack = onBack)
            },
            snackbarHost = { SnackbarHost(hostState = scaffoldState.snackbarHostState) },
        ) { padding ->
            Box(Modifier.fillMaxSize().background(Color.White).padding(padding).navigationBarsPadding().verticalScroll(rememberScrollState())) {
                // Box children are stacked in order, so the comment box and then the loading
                // indicator are drawn over the post content.
                PostDetailComponent(
                    controller = navController,
                    viewModel = viewModel,
                )
                if (postStates.showPostCommentBox) {
                    BottomPostCommentBoxWidget(
                        showCommentBox = postStates.showPostCommentBox,
                        commentContent = viewModel.postCommentViewStates.postCommentContent,
                        updateCommentContent = { viewModel.dispatch(PostViewModel.PostViewAction.UpdateCommentContent(it)) },
                        submit = { viewModel.dispatch(PostViewModel.PostViewAction.SendPostComment) },
                        onClose = { viewModel.dispatch(PostViewModel.PostViewAction.ClosePostCommentBox) },
                    )
                }
                if (postStates.isLoading) {
                    Loading()
                }
            }
        }
    }
    // While the comment box is open this handler is disabled, so the back press is not routed to
    // onBack by this screen.
    BackHandler(enabled = !viewModel.postStates.showPostCommentBox, onBack = onBack)
}

// Handles the one-off view events emitted by the post view model.
private class PostDetailEventCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<PostViewModel.PostViewEvent> {
    /**
     * Navigation events run directly in the collector. The snackbar goes through the screen's
     * scope because showSnackbar suspends until dismissed, and waiting here would hold up later
     * events.
     */
    override suspend fun emit(value: PostViewModel.PostViewEvent) {
        when (value) {
            is PostViewModel.PostViewEvent.OnProfile -> {
                // The user id is passed as a query argument of the profile route.
                navController.navigate("profile?userId=${value.id}")
            }
            is PostViewModel.PostViewEvent.OnReply -> {
                navController.navigate("reply")
            }
            is PostViewModel.PostViewEvent.OnSnackbarShow -> {
                scope.launch {
                    val result = scaffoldState.snackbarHostState.showSnackbar(
                        message = value.msg,
                        actionLabel = value.actionLabel,
                    )
                    // The callback runs only when the action label is tapped, not when the
                    // snackbar times out or is dismissed.
                    if (result == SnackbarResult.ActionPerformed) {
                        value.onActionClicked()
                    }
                }
            }
            else -> Unit
        }
    }
}
