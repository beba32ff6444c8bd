/*
 * Shows the detail page for one post: a view model built through a factory that carries the post
 * id goes, with the nav controller, to the detail screen, along with a back callback that calls
 * navToBack.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.post.PostViewModel
import com.galviria.store.viewmodel.post.PostViewModelFactory
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import com.galviria.store.ui.common.UgcBoxWidget
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// Page entry: sets the status bar colour, creates the post view model and places the detail screen in a box.
@Composable
fun PostDetailPageUi(navController: NavController, postId: Int = 0) {
    // Dark status-bar icons are used only while the theme is light, so they stay readable on the
    // pink bar.
    rememberSystemUiController().setStatusBarColor(pink500, darkIcons = MaterialTheme.colors.isLight)
    val factory = PostViewModelFactory(postId)
    // viewModel() returns any instance the current owner already holds, so the factory and its
    // postId count only at first creation.
    val viewModel: PostViewModel = viewModel(factory = factory)
    viewModel.postStates
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        PostDetailScreen(navController, viewModel) { navController.navToBack() }
    }
}

/*
 * Renders the detail screen for a post. It builds a scaffold with a top bar and a scrolling body
 * that holds the post content, an optional comment box and a loading overlay, all read from
 * PostViewModel state. Input in the comment box goes back to the model as dispatched actions.
 * One-off view events from the model are collected once and turned into navigation or snackbars by
 * a private collector. The back handler calls onBack only while the comment box is hidden.
 */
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
                        showCommentAutoFocus = postStates.showPostCommentBox,
                        commentContent = viewModel.postCommentViewStates.postCommentContent,
                        updateCommentContent = { viewModel.dispatch(PostViewModel.PostViewAction.UpdateCommentContent(it)) },
                        submit = { viewModel.dispatch(PostViewModel.PostViewAction.SendPostComment) },
                        close = { viewModel.dispatch(PostViewModel.PostViewAction.ClosePostCommentBox) },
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
            is PostViewModel.PostViewEvent.NavTo -> {
                navController.navigate(value.route)
            }
            is PostViewModel.PostViewEvent.ShowMessage -> {
                scope.launch {
                    scaffoldState.snackbarHostState.showSnackbar(message = value.message)
                }
            }
            else -> Unit
        }
    }
}

/*
 * Renders a post detail screen whose state lives in the view model: the post content is drawn
 * first, then the comment box and the report box are overlaid when their flags are set. Every
 * edit, submit and close from those boxes becomes a PostViewAction passed to viewModel.dispatch,
 * so the screen keeps no state of its own beyond the scroll position.
 */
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

/*
 * Draws a comment-entry row: a bordered multi-line text field on the left and a submit button on
 * the right. The field is controlled, so its value always comes from commentContent and each edit
 * is only reported through updateCommentContent. The caller therefore owns the text and must pass
 * the new value back on recomposition for typing to appear. The button calls submit only when that
 * text is not blank. A comment screen taking a navigation controller, the post view model and ids
 * is declared too.
 */
@Composable
fun PostCommentBoxWidget(
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit
) {
    // Copied from commentContent on every recomposition, so the placeholder check and the submit
    // guard both read the value the caller last supplied, not a local edit.
    var text = commentContent
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .background(Color.White),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weights 70, 3 and 27 add up to 100, so the field, spacer and button get 70%, 3% and
        // 27% of the row width left after the 16dp side padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(70f)
                .height(65.dp)
                .border(1.dp, gray500, RoundedCornerShape(4.dp))
                .background(Color.White)
        ) {
            // onValueChange never writes to text, so if the caller drops the update, the field
            // keeps showing the old value and typing seems to do nothing.
            BasicTextField(
                value = text,
                onValueChange = { newValue: String ->
                    updateCommentContent(newValue)
                },
                modifier = Modifier
                    .padding(horizontal = 10.dp, vertical = 6.dp)
                    .fillMaxSize(),
                singleLine = false,
                textStyle = TextStyle(color = gray500, fontSize = 14.sp),
                visualTransformation = VisualTransformation.None,
                cursorBrush = SolidColor(gray400),
                decorationBox = {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Placeholder shown while nothing has been typed
                        if (text.isBlank()) {
                            // isBlank is also true for whitespace-only input, so typing only
                            // spaces still leaves the placeholder visible.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = stringResource(R.string.text_comments_placeholder),
                                color = gray300,
                                fontSize = 13.sp
                            )
                        }
                        // Draws the editable text itself. Coming after the placeholder in the same
                        // top-start Box, it is drawn on top of the hint.
                        it()
                    }
                },
            )
        }
        // Only its weight matters for the row width; it keeps a small gap between the field and
        // the button.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(3f)
                .height(10.dp)
        )
        OutlinedButton(
            onClick = {
                // Blank comments are not submitted
                if (!text.isBlank()) {
                    // Input such as "  \n" counts as blank and is skipped. submit takes no text,
                    // so the caller must read the comment from its own state.
                    submit()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(27f)
                .height(40.dp),
            border = BorderStroke(1.dp, pink500),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.White,
                contentColor = pink500
            )
        ) {
            Text(text = stringResource(id = R.string.text_usr_comment_submit))
        }
    }
}

/**
 * commentId defaults to 0 when the caller leaves it out.
 */
@Composable
fun PostCommentScreen(navController: NavController, viewModel: PostViewModel, postId: Int, commentId: Int = 0) {

}

/*
 * Shows a comment editor inside a modal bottom sheet that starts hidden and animates in over 500
 * ms. The text, its update callback and the submit action pass straight through to
 * PostCommentBoxWidget. The caller's close callback runs in three cases: when the sheet settles
 * hidden with auto-focus on, when the composable leaves composition while the sheet is shown, and
 * after a back press hides it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BottomPostCommentBoxWidget(
    showCommentAutoFocus: Boolean = false,
    commentContent: String,
    updateCommentContent: (String) -> Unit,
    submit: () -> Unit,
    close: () -> Unit,
) {
    // Only the TweenSpec is the block's result, so show() and hide() run as 500 ms tweens, and the
    // spec is kept across recompositions.
    val animationSpec = remember {
        Animatable(0f)
        TweenSpec<Float>(durationMillis = 500)
    }
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes show() move straight to Expanded with no half-open stop.
    val modalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            animationSpec = animationSpec,
            skipHalfExpanded = true
        )

    // The effect is registered only while the sheet is not Hidden, so close runs when this
    // composable is disposed with the sheet visible.
    if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        DisposableEffect(Unit) {
            onDispose {
                close()
            }
        }
    }

    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState,
        /**
         * 带动画的直接修改底部布
         */
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding().background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PostCommentBoxWidget(commentContent, updateCommentContent, submit)
            }
        }
    ) {
        LaunchedEffect(key1 = Unit) {
            if (modalBottomSheetState.currentValue == ModalBottomSheetValue.Hidden && showCommentAutoFocus) {
                modalBottomSheetState.show()
            }
        }
        // Closes once the sheet, having been shown, settles back to Hidden.
        var shown by remember { mutableStateOf(false) }
        LaunchedEffect(key1 = modalBottomSheetState.currentValue) {
            if (modalBottomSheetState.currentValue != ModalBottomSheetValue.Hidden) shown = true
            else if (shown && showCommentAutoFocus) {
                close()
            }
        }
    }
    val isSheetFullScreen =
        modalBottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded || modalBottomSheetState.currentValue == ModalBottomSheetValue.Expanded
    // Waits for the hide animation before calling close, so the caller is told only after the
    // sheet is gone.
    fun bottomSheetHidden() {
        coroutineScope.launch {
            modalBottomSheetState.hide()
            close()
        }
    }
    //显示半展开则点击返回隐藏
    BackHandler(enabled = isSheetFullScreen) {
        bottomSheetHidden()
    }
}
