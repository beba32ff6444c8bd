/*
 * Renders a post detail screen whose state lives in the view model: the post content is drawn
 * first, then the comment box and the report box are overlaid when their flags are set. Every
 * edit, submit and close from those boxes becomes a PostViewAction passed to viewModel.dispatch,
 * so the screen keeps no state of its own beyond the scroll position.
 */
package com.galviria.store.ui.page.post

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import com.galviria.store.ui.common.UgcBoxWidget
import com.galviria.store.viewmodel.post.PostViewModel

// Full-screen post detail: lays out the post content inside a scrollable box
// and wires the comment box, the UGC report box and the back handler to the view model.
@Composable
fun PostDetailScreen2(
    navController: NavController,
    viewModel: PostViewModel,
    onBack: () -> Unit,
) {
    val postStates = viewModel.postStates
    val ugcStates = viewModel.ugcStates

    // Children of a Box stack in declaration order, so the boxes below draw over
    // PostDetailComponent. The scroll modifier sits on this Box, so the overlays scroll together
    // with the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart
    ) {
        PostDetailComponent(navController,viewModel)
        // The widget is composed only while the flag is true, which means the flag passed as its
        // first argument is always true here.
        if (postStates.showPostCommentBox) {
            BottomPostCommentBoxWidget(
                postStates.showPostCommentBox,
                viewModel.postCommentViewStates.postCommentContent,
                updateCommentContent = {
                    viewModel.dispatch(PostViewModel.PostViewAction.UpdateCommentContent(it))
                },
                submit = {
                    viewModel.dispatch(PostViewModel.PostViewAction.SendPostComment)
                },
                close = {
                    viewModel.dispatch(PostViewModel.PostViewAction.ClosePostCommentBox)
                }
            )
        }
        if (ugcStates.showUgcBox) {
            UgcBoxWidget(
                ugcStates.showUgcBox,
                ugcStates.ugcType,
                changeUgcType = {
                    viewModel.dispatch(PostViewModel.PostViewAction.ChangeUgcType(it))
                },
                ugcStates.reason,
                updateReasonContent = {
                    viewModel.dispatch(PostViewModel.PostViewAction.UpdateUgcReasonContent(it))
                },
                submit = {
                    viewModel.dispatch(PostViewModel.PostViewAction.SubmitUgcData)
                },
                close = {
                    viewModel.dispatch(PostViewModel.PostViewAction.CloseUgcBox)
                }
            )
        }
    }
    // Enabled only while the comment box is hidden. An open comment box leaves back presses to
    // other handlers, but an open report box does not, so back then calls onBack.
    BackHandler (!viewModel.postStates.showPostCommentBox ){
        onBack()
    }
}
