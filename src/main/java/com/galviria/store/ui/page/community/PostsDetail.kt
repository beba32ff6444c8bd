/*
 * Builds the community post detail page from a view model's state. The entry composable gets the
 * view model for a post and user id. The screen wraps the page in a Scaffold with a snackbar host
 * and a loading overlay, and it handles the view model's one-off events. The component draws the
 * posts: a vertical pager when viewType is 1, otherwise a single post. Over them it layers the
 * products, content, comment and vote sheet, UGC and hint overlays. Every user action goes back to
 * the view model as a CommunityPostsDetailViewAction through dispatch, and PostsPageCollector
 * keeps the pager's page and the current post index in step.
 */
package com.galviria.store.ui.page.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.res.stringResource
import com.galviria.store.data.model.community.CommunityPostDetailItem
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.community.CommunityPostsDetailViewModel
import com.galviria.store.viewmodel.community.CommunityPostsDetailViewModelFactory
import kotlinx.coroutines.launch
import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.ui.common.UgcBoxWidget
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.theme.getFontColor
import com.galviria.store.ui.theme.getGray200
import com.galviria.store.ui.theme.getGray300
import com.galviria.store.ui.theme.getGray400
import com.galviria.store.ui.theme.getPink500
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.community.CommunityPostsDetailViewModel.CommunityPostsDetailViewAction

/**
 * Entry point for the route. On every composition it sets the status bar to Pink500 with dark
 * icons, then gets the view model for this post and user and passes it to the screen.
 */
@Composable
fun CommunityPostsDetailUi(
    navController: NavController,
    postId: Int,
    userId: Int
) {
    // 设置状态
    rememberSystemUiController().setStatusBarColor(Pink500, true)

    // A new factory is built on each composition. viewModel() only uses it when no
    // CommunityPostsDetailViewModel exists yet in the current ViewModelStoreOwner, so postId and
    // userId take effect only when that owner first creates one.
    val factory = CommunityPostsDetailViewModelFactory(postId, userId)

    val viewModel: CommunityPostsDetailViewModel = viewModel(factory = factory)

    CommunityPostsDetailScreen(navController, viewModel)
}

/**
 * Hosts the detail component in a Scaffold whose SnackbarHost shows the view model's messages.
 * One-off events are forwarded: routes go to the NavController and messages become snackbars.
 */
@Composable
fun CommunityPostsDetailScreen(
    navController: NavController,
    viewModel: CommunityPostsDetailViewModel
) {
    val state = viewModel.communityPostsDetailStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled only when it leaves; recompositions do not restart it.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect { event ->
            when (event) {
                is CommunityPostsDetailViewModel.CommunityPostsDetailViewEvent.NavTo -> {
                    navController.navigate(event.route)
                }
                // The pager opens at currentPostIndex; PostsPageCollector moves it only with the shown post.
                is CommunityPostsDetailViewModel.CommunityPostsDetailViewEvent.ScrollPostsListToPage -> {}
                is CommunityPostsDetailViewModel.CommunityPostsDetailViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine; awaiting it here would hold up the collection of every later
                    // event.
                    scope.launch {
                        snackbarHostState.showSnackbar(event.message)
                    }
                }
            }
        }
    }

    Scaffold(
        snackbarHost = {
            SnackbarHost(snackbarHostState) { Snackbar(it) }
        }
    ) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(it),
            Alignment.TopStart
        ) {
            CommunityPostsDetailComponent(navController, viewModel)

            // Drawn after the component in the same Box, so the loading indicator lies on top of
            // the posts while isLoading is true.
            if (state.isLoading) {
                Loading()
            }
        }
    }
}

/**
 * Renders the posts and every overlay from view-model state. Overlays are stacked in one Box in
 * this order: products module, content sheet, comment and vote sheet, UGC box, hint box. Later
 * ones draw above earlier ones.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityPostsDetailComponent(navController: NavController,viewModel: CommunityPostsDetailViewModel) {
    // 状态
    val communityPostsDetailStates = viewModel.communityPostsDetailStates
    val postsListStates = viewModel.postsListStates
    val voteItemsMapStates = viewModel.voteItemsMapStates
    val ugcStates = viewModel.ugcStates

    // An empty list leaves this component blank; the screen's loading overlay is then the only
    // thing that can show.
    if (postsListStates.isNotEmpty()) {

        // 列表索引
        val currentPostIndex = communityPostsDetailStates.currentPostIndex

        // 起始页
        val pageCount = remember(postsListStates) { { postsListStates.size }}
        // rememberPagerState uses initialPage only when the state is first created, so later
        // changes of currentPostIndex do not move the pager; PostsPageCollector requests those
        // scrolls. pageCount is a lambda, remembered per list instance, that reads the list's
        // size.
        val pagerState = rememberPagerState(initialPage = currentPostIndex, pageCount = pageCount)


        // 图文混合
        val context = LocalContext.current
        // A Coil loader that can decode animated images: through ImageDecoderDecoder on Android P
        // (API 28) and later, through GifDecoder on older versions.
        val imageLoader = ImageLoader.Builder(context).components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()


        /**
         * 副作用
         */
        LaunchedEffect(pagerState, communityPostsDetailStates.preInitialPostIndex, communityPostsDetailStates.initialPostIndex) {
            // Restarts whenever pagerState or either index in the state changes, each time with a
            // fresh PostsPageCollector whose started flag is reset. snapshotFlow emits the current
            // page at once, then each new distinct value of currentPage.
            snapshotFlow { pagerState.currentPage }
                .collect(
                    PostsPageCollector(viewModel, postsListStates, communityPostsDetailStates.initialPostIndex, pagerState, communityPostsDetailStates.preInitialPostIndex)
                )
        }


        /**
         * 回调
         */
        // 点赞
        val clickLike = remember(viewModel) {
            { likeIndex: Int ->
                viewModel.dispatch(CommunityPostsDetailViewAction.ToggleLike(likeIndex))
            }
        }

        // 评论
        val showBottomSheet = remember(viewModel) {
            { commentIndex: Int ->
                viewModel.dispatch(CommunityPostsDetailViewAction.ShowBottomSheet(commentIndex))
            }
        }
        // Each action lambda is remembered with the view model as key. Children get the same
        // instance across recompositions and receive a new one only if the view model changes.
        val closeBottomSheet = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.CloseBottomSheet)
            }
        }
        val updatePostCommentContent = remember(viewModel) {
            { content: String ->
                viewModel.dispatch(CommunityPostsDetailViewAction.UpdatePostCommentContent(content))
            }
        }
        val submitPostComment = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.SubmitPostComment)
            }
        }
        // Carries the id of the comment being replied to and its index; both reach the view model
        // in one ReplyComment action.
        val replyComment = remember(viewModel) {
            { replyCommentId: Int, commentIndex: Int ->
                viewModel.dispatch(CommunityPostsDetailViewAction.ReplyComment(replyCommentId,commentIndex))
            }
        }
        val closeReply = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.CloseReply)
            }
        }
        val closeProductsBox = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.CloseProductsBox)
            }
        }
        // 内容展示
        val showContentSheet = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.ShowContentSheet)
            }
        }

        val showProductsBox = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsDetailViewAction.ShowProductsBox)
            }
        }
        // Keyed on navController rather than the view model, because opening a page goes straight
        // through pageRoute with a target and page id, not through dispatch.
        val openPage = remember(navController) {
            { target: Int, pageId: Int ->
                pageRoute(navController,target,pageId)
            }
        }

        // The overlays and the single-post view read the item at currentPostIndex, not the pager's
        // page. That index must lie in postsListStates.indices, since list indexing throws
        // otherwise; the collector keeps it in step with the pager.
        val currentPostItem = postsListStates[communityPostsDetailStates.currentPostIndex]

        Box(modifier = Modifier.fillMaxSize()) {

            // viewType 1 shows a swipeable vertical pager. Any other value shows only the current
            // post and never lays out the pager.
            if (communityPostsDetailStates.viewType == 1) {
                // Each page renders the item at its own index, so neighbouring pages can compose
                // while the overlays stay tied to the current post.
                VerticalPager(state = pagerState) { page ->
                    val slideItem = postsListStates[page]
                    CommunityPostWidget(navController,slideItem,imageLoader,clickLike, showBottomSheet, showProductsBox, showContentSheet)
                }
            } else {
                CommunityPostWidget(navController,currentPostItem,imageLoader,clickLike, showBottomSheet, showProductsBox, showContentSheet)
            }


            // Always composed; the showProductsBox flag decides whether it shows, and it lists the
            // current post's products.
            PostProductsModuleWidget(communityPostsDetailStates.showProductsBox, currentPostItem.productsList, openPage, closeProductsBox)

            if (communityPostsDetailStates.showContentSheet) {
                // Closing goes through dispatch, so the sheet leaves composition only once
                // showContentSheet turns false in state.
                val closeContentSheet = remember(viewModel) {
                    {
                        viewModel.dispatch(CommunityPostsDetailViewAction.CloseContentSheet)
                    }
                }
                PostContentSheetWidget(visible = communityPostsDetailStates.showContentSheet, poster = currentPostItem.poster, avatar = currentPostItem.avatar, postDateDiff = currentPostItem.postDateDiff, postContent = currentPostItem.postContent,close = closeContentSheet)
            }


            // 底栏
            if (communityPostsDetailStates.showBottomSheet) {
                // Passing true skips the partially expanded state, so the sheet opens fully
                // expanded.
                val socialSheetState = rememberModalBottomSheetState(true)
                val closeWrapperBottomSheet = remember(closeBottomSheet) {
                    {
                        closeBottomSheet()
                    }
                }
                // Zero window insets stop the sheet from padding for system bars itself. The Box
                // inside applies imePadding and navigationBarsPadding, so the input bar rises with
                // the keyboard. The 50 dp top padding leaves part of the page visible above the
                // sheet.
                ModalBottomSheet(onDismissRequest = closeWrapperBottomSheet, modifier = Modifier.fillMaxSize().padding(top = 50.dp), sheetState = socialSheetState, containerColor = Color.White, contentWindowInsets = { WindowInsets(0, 0, 0, 0) }) {

                    Box(modifier = Modifier
                        .fillMaxSize()
                        .imePadding()
                        .navigationBarsPadding(),contentAlignment = Alignment.TopCenter){

                        // Arguments go to the view model in this order: ugc type, order number,
                        // post id and comment id.
                        val showUgcBox = remember(viewModel) {
                            { ugcType: Int, orderNo: Int, postId: Int, commentId: Int ->
                                viewModel.dispatch(CommunityPostsDetailViewAction.ShowUgcBox(ugcType,orderNo,postId,commentId))
                            }
                        }
                        // Used by the comment list and by the login button in the bottom bar.
                        val navigateLogin = remember(navController) {
                            { navController.navigate("login") }
                        }

                        val scrollState = rememberScrollState()
                        // Vote and comment content scroll in this column. The input bar is drawn
                        // later in the same Box at BottomCenter, so it stays fixed over the bottom
                        // of the scrolled content.
                        Column(
                            Modifier
                                .fillMaxSize()
                                .verticalScroll(scrollState),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            // 投票
                            if (currentPostItem.voteData.status == 100) {
                                // The vote widget and its spacer appear only when voteData.status
                                // is 100. These vote callbacks are remembered inside that branch,
                                // so they leave composition with it.
                                val selectVoteItem = remember(viewModel) {
                                    { index: Int ->
                                        viewModel.dispatch(CommunityPostsDetailViewAction.SelectVoteItem(index))
                                    }
                                }
                                val submitVote = remember(viewModel) {
                                    {
                                        viewModel.dispatch(CommunityPostsDetailViewAction.SubmitVote)
                                    }
                                }
                                val cancelVote = remember(viewModel) {
                                    {
                                        viewModel.dispatch(CommunityPostsDetailViewAction.CancelVote)
                                    }
                                }
                                // Also gets closeBottomSheet, so the vote widget can dismiss the
                                // whole sheet.
                                PostVoteModuleWidget(voteItemsMapStates,currentPostItem.voteData, selectVoteItem, submitVote, cancelVote, closeBottomSheet)
                                Spacer(modifier = Modifier
                                    .fillMaxWidth()
                                    .height(20.dp))
                            }

                            // The comment list and the bottom input share postCommentContent and
                            // the same update and submit callbacks, so text typed in either place
                            // is one value in state. commentDisplayType and replyCommentId are
                            // passed through as replyType and commentId.
                            PostCommentWidget(
                                communityPostsDetailStates.isLoading,
                                replyType = communityPostsDetailStates.commentDisplayType,
                                commentId = communityPostsDetailStates.replyCommentId,
                                commentsList = currentPostItem.commentsList,
                                commentContent = communityPostsDetailStates.postCommentContent,
                                updatePostCommentContent,
                                submit = submitPostComment,
                                close = closeBottomSheet,
                                reply = replyComment,
                                closeReply = closeReply,
                                showUgcBox = showUgcBox,
                                goLogin = navigateLogin
                            )

                        }

                        Column(
                            Modifier
                                .fillMaxWidth()
                                .background(Color.White)
                                .imePadding()
                                .align(Alignment.BottomCenter),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(getGray200())
                            )

                            // Users who are not logged in get a login button in place of the
                            // comment input.
                            if (!MicApplication.globalLoginState) {

                                val loginBtnShape = RoundedCornerShape(16.dp)
                                val loginBtnColor = ButtonDefaults.buttonColors(containerColor = Color.White)
                                val loginBtnBorder = BorderStroke(1.dp, getPink500())

                                Button(
                                    onClick = { navigateLogin() },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 25.dp, vertical = 15.dp)
                                        .height(40.dp), shape = loginBtnShape, colors = loginBtnColor, border =  loginBtnBorder) {
                                    LoginButtonLabel()
                                }
                            } else {

                                Row(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(74.dp)
                                        .padding(horizontal = 16.dp)
                                        .imePadding(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // 输入框
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .weight(85f)
                                            .height(40.dp)
                                            .border(1.dp, getGray300(), RoundedCornerShape(16.dp))
                                            .background(Color.White)
                                        , contentAlignment = Alignment.TopStart
                                    ) {

                                        // A controlled field: the shown text is postCommentContent
                                        // from state, and each edit is dispatched. The field
                                        // changes only after the view model writes the new content
                                        // back.
                                        BasicTextField(
                                            value = communityPostsDetailStates.postCommentContent,
                                            onValueChange = updatePostCommentContent,
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .padding(horizontal = 16.dp, vertical = 10.dp),
                                            textStyle = TextStyle(color = getFontColor(), fontSize = 14.sp,textAlign = TextAlign.Start),
                                            visualTransformation = VisualTransformation.None,
                                            cursorBrush = SolidColor(getGray400()),
                                            decorationBox = { innerTextField ->
                                                Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                                                    // When commentDisplayType is 2 the leading comment
                                                    // icon is left out. Any other value shows the 16 dp
                                                    // icon and a 6 dp gap before the text.
                                                    if (communityPostsDetailStates.commentDisplayType == 2) {
                                                        Column(Modifier.fillMaxWidth().weight(12f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                                            innerTextField()
                                                        }
                                                    } else {
                                                        Image(painter = painterResource(id = R.drawable.icon_community_comment), contentDescription = null, modifier = Modifier.size(16.dp))
                                                        Spacer(modifier = Modifier.width(6.dp))
                                                        Column(Modifier.fillMaxWidth().weight(12f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                                                            innerTextField()
                                                        }
                                                    }
                                                }
                                            }
                                        )
                                    }
                                    // 按钮
                                    Box(
                                        Modifier
                                            .fillMaxWidth()
                                            .weight(15f), contentAlignment = Alignment.TopStart
                                    ) {
                                        val painter = painterResource(id = R.drawable.icon_community_submit_comment)
                                        // Tapping is disabled while the state reports loading, so
                                        // the submit image cannot be used during that time.
                                        val enabled = !communityPostsDetailStates.isLoading
                                        // The same SubmitPostComment action the comment list uses,
                                        // wrapped by doubleClickPrevention with 2000L.
                                        val onClick = doubleClickPrevention(2000L, submitPostComment)
                                        // With indication set to null the image shows no ripple
                                        // when pressed; this clickable overload takes the
                                        // remembered interaction source alongside it.
                                        val interactionSource = remember { MutableInteractionSource() }
                                        Image(painter = painter,contentDescription = null,
                                            modifier = Modifier
                                                .size(30.dp)
                                                .align(Alignment.CenterEnd)
                                                .clickable(
                                                    interactionSource = interactionSource,
                                                    indication = null,
                                                    enabled = enabled,
                                                    onClick = onClick
                                                ))

                                    }
                                }
                            }

                            Spacer(modifier = Modifier
                                .fillMaxWidth()
                                .height(10.dp)
                                .imePadding())

                        }

                        // The modal sheet sits in its own window above the screen, so the screen's
                        // loading overlay would be hidden beneath it; this one covers the sheet
                        // content instead.
                        if (communityPostsDetailStates.isLoading) {
                            Loading()
                        }

                    }


                }
            }

            // Composed only while showUgcBox is true. Its type and reason come from ugcStates, and
            // each change is dispatched back.
            if (ugcStates.showUgcBox) {
                val closeUgcBox = remember(viewModel) {
                    {
                        viewModel.dispatch(CommunityPostsDetailViewAction.CloseUgcBox)
                    }
                }
                val changeUgcType = remember(viewModel) {
                    { ugcType: Int ->
                        viewModel.dispatch(CommunityPostsDetailViewAction.ChangeUgcType(ugcType))
                    }
                }
                val updateUgcReasonContent = remember(viewModel) {
                    { content: String ->
                        viewModel.dispatch(CommunityPostsDetailViewAction.UpdateUgcReasonContent(content))
                    }
                }
                val submitUgcData = remember(viewModel) {
                    {
                        viewModel.dispatch(CommunityPostsDetailViewAction.SubmitUgcData)
                    }
                }
                UgcBoxWidget(
                    ugcStates.showUgcBox,
                    type = ugcStates.ugcType,
                    changeUgcType,
                    reasonContent = ugcStates.reason,
                    updateUgcReasonContent,submitUgcData,
                    closeUgcBox
                )
            }

            // Composed only while showPostHintBox is true; closing dispatches ClosePostHintBox.
            if (communityPostsDetailStates.showPostHintBox) {
                val closePostHintBox = remember(viewModel) {
                    {
                        viewModel.dispatch(CommunityPostsDetailViewAction.ClosePostHintBox)
                    }
                }
                PostDetailHintBox(communityPostsDetailStates.showPostHintBox, closePostHintBox)
            }

        }

    }
}

// The label of the login button that stands in the comment bar for logged-out users.
@Composable
private fun LoginButtonLabel() {
    Text(text = stringResource(R.string.button_login), color = getPink500(), fontSize = 14.sp)
}

/**
 * Follows the pager: each page shown becomes the view model's current post, and a shown post that
 * moves to another index (the prefetched list swapped in at an edge) moves the pager with it. A
 * collector starts again whenever the view model sets a new initial index (a load, or the swap) or
 * a prefetched list arrives; the pager stays on its page. The pager is moved by request: views
 * other than type 1 never lay it out, and a suspending scroll would wait for that layout for ever.
 */
internal class PostsPageCollector(
    private val viewModel: CommunityPostsDetailViewModel,
    private val postsList: List<CommunityPostDetailItem>,
    initialPostIndex: Int,
    private val pagerState: PagerState,
    preInitialPostIndex: Int
) : FlowCollector<Int> {
    /**
     * Stays false until the first in-range page arrives. It lets the first emission after each
     * restart be told apart from later page changes.
     */
    private var started = false

    override suspend fun emit(value: Int) {
        // Pages outside the list this collector was built with are ignored, and they do not count
        // as the first emission.
        if (value !in postsList.indices) return
        // Example: a restart with the pager on page 3 and currentPostIndex 3. On the first
        // emission with no prefetched list, the check below fails, so index 3 is dispatched again.
        // With a prefetched list, or on any later emission of 3, it returns without dispatching.
        val first = !started
        started = true
        // the view model shows this page already: after the swap, or when a prefetched list arrives
        if (value == viewModel.communityPostsDetailStates.currentPostIndex && (!first || viewModel.preprocessPostsListStates.isNotEmpty())) return
        // While handling this action the view model may place the shown post at another index.
        viewModel.dispatch(CommunityPostsDetailViewAction.UpdateCurrentPostIndex(value))
        // Read back right after dispatch. If page 9 is dispatched and the state then reports 2,
        // the pager is asked for page 2, so the same post stays on screen.
        val shown = viewModel.communityPostsDetailStates.currentPostIndex
        // requestScrollToPage does not suspend; the jump is applied at the pager's next layout.
        // The later emission of the new page then matches currentPostIndex and returns early.
        if (shown != value) pagerState.requestScrollToPage(shown)
    }
}
