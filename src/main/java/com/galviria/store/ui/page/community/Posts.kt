/*
 * Renders the community posts feed: the entry composable colours the status bar and obtains a
 * CommunityPostsViewModel, the screen wires the view model's event stream into a collector, and
 * the list layer adds pull-to-refresh, a back-to-top button and per-post cards. Data flows one
 * way: composables read communityPostsStates and postsListStates from the view model and send user
 * intent back only through dispatch, with RefreshPostsList or ToggleLike. Navigation from cards
 * and comment buttons goes through one shared goTo lambda, whose type argument decides whether the
 * user must log in before reaching the detail route.
 */
package com.galviria.store.ui.page.community

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.community.CommunityPostItem
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.SearchBar
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.toKbSting
import com.galviria.store.viewmodel.community.CommunityPostsViewModel
import kotlinx.coroutines.launch

@Composable
fun CommunityPostsUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This runs as a plain call during composition, so it is repeated on every recomposition of
    // CommunityPostsUi rather than once.
    systemUiController.setStatusBarColor(color = pink500, darkIcons = false) //status bar color
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
    // model, and its list state, survives recomposition and configuration changes while that owner
    // lives.
    val communityPostsViewModel: CommunityPostsViewModel = viewModel()
    CommunityPostsScreen(navController, communityPostsViewModel)
}

@Composable
fun CommunityPostsScreen(
    navController: NavController,
    viewModel: CommunityPostsViewModel
) {
    val communityPostsStates = viewModel.communityPostsStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, collection starts once when the screen enters composition and is cancelled
    // when it leaves; it is not restarted on recomposition.
    LaunchedEffect(Unit) {
        // The collector receives the nav controller, a composition-bound scope and the same
        // scaffoldState whose snackbarHostState backs the Scaffold's snackbar host below.
        viewModel.viewEvents.collect(
            CommunityPostsEventCollector(navController, coroutineScope, scaffoldState)
        )
    }
    Scaffold(
        topBar = {
            SearchBar(navController)
        },
        bottomBar = {
            BottomNavigation(navController)
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { Snackbar(snackbarData = it) }
            )
        },
        content = { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                // Box draws children in order, so Loading, placed after the list, covers it while
                // isLoading is true; the list stays composed underneath and keeps its scroll
                // position.
                PostsListComponent(navController, viewModel)
                if (communityPostsStates.isLoading) {
                    Loading()
                }
            }
        }
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PostsListComponent(
    navController: NavController,
    viewModel: CommunityPostsViewModel
) {
    // The spinner stays visible until the view model clears isRefreshing; nothing here resets it.
    val isRefreshing = viewModel.communityPostsStates.isRefreshing
    // remember(viewModel) keeps the same onRefresh lambda across recompositions and only builds a
    // new one if the view model instance changes.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = remember(viewModel) {
            {
                viewModel.dispatch(CommunityPostsViewModel.CommunityPostsViewAction.RefreshPostsList)
            }
        }
    )
    // pullRefresh sits on the parent Box, so it sees the nested scroll from the LazyColumn inside
    // and triggers onRefresh when the user drags down past the top.
    val postsListComponentModifier = Modifier
        .fillMaxSize()
        .background(Color.White)
        .pullRefresh(pullRefreshState)
    Box(modifier = postsListComponentModifier) {
        PostsListWidget(navController, viewModel)
        // Drawn after the list so it appears above it; scale = false keeps the indicator at full
        // size while pulling instead of growing with the drag.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = pink500,
            contentColor = Color.White,
            scale = false
        )
    }
}

@Composable
fun PostsListWidget(navController: NavController, viewModel: CommunityPostsViewModel) {
    val communityPostsStates = viewModel.communityPostsStates
    val postsListStates = viewModel.postsListStates
    // This single list state is shared by the LazyColumn, the showButton derivation and the
    // back-to-top handler, so all three see the same scroll position.
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Types 3 and 4 require login; every other type goes straight to the detail route. For example
    // goTo(42, 3) while logged out navigates to "login", and while logged in to
    // "communityPostsDetail/42/type/3"; goTo(42, 1) always opens "communityPostsDetail/42/type/1".
    val goTo = remember(navController) {
        { id: Int, type: Int ->
            if ((type == 3) || (type == 4)) {
                // The login flag is read when the lambda runs, not when it is remembered, so a
                // login made after composition is honoured on the next tap.
                if (!MicApplication.globalLoginState) {
                    navController.navigate("login")
                } else {
                    navController.navigate("communityPostsDetail/$id/type/$type")
                }
            } else {
                navController.navigate("communityPostsDetail/$id/type/$type")
            }
        }
    }
    // Each like tap becomes a ToggleLike action carrying only the post id.
    val clickLike = remember(viewModel) {
        { postId: Int ->
            viewModel.dispatch(CommunityPostsViewModel.CommunityPostsViewAction.ToggleLike(postId))
        }
    }
    val context = LocalContext.current
    // The decoder is chosen by API level, ImageDecoderDecoder on 28 and above and GifDecoder
    // below, so the animated GIF placeholder in PostItem can play on both.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    // derivedStateOf makes the widget recompose only when the boolean flips, not on every scroll
    // offset change; with first visible index 0 to 2 the button is hidden, from 3 on it shows.
    val showButton: Boolean by remember {
        derivedStateOf {
            listState.firstVisibleItemIndex >= 3
        }
    }
    Box(modifier = Modifier.Companion.fillMaxSize()) {
        // With an empty list no LazyColumn is composed, so only the white background and any
        // overlay from the screen remain visible.
        if (postsListStates.size > 0) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Only the index of each entry is used here; the whole list, the callbacks, the
                // loader and the view model are passed along with it.
                itemsIndexed(postsListStates) { index, _ ->
                    PostsListItemContent(index, postsListStates, goTo, clickLike, imageLoader, postsListStates, communityPostsStates, viewModel)
                }
            }
        }
        if (showButton) {
            // The click launches in the remembered scope, so the work is cancelled if this widget
            // leaves composition; the button disappears again once the first visible index drops
            // below 3.
            FloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        refreshPostsList(listState, viewModel)
                    }
                },
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 16.dp, bottom = 20.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                containerColor = Color.White,
                elevation = FloatingActionButtonDefaults.elevation(),
                content = {
                    Image(
                        painter = painterResource(R.drawable.icon_back_to_top),
                        contentDescription = null, modifier = Modifier.size(45.dp)
                    )
                }
            )
        }
    }
}

@Composable
fun PostItem(
    post: CommunityPostItem,
    goTo: (Int, Int) -> Unit,
    clickLike: ((Int) -> Unit),
    imageLoader: ImageLoader? = null
) {
    // One interaction source per card; with indication = null the whole-card tap shows no ripple.
    val mutableInteractionSource = remember { MutableInteractionSource() }
    // A tap anywhere on the card uses type 1, which goTo never gates behind login; the lambda is
    // rebuilt only when goTo or the post changes.
    val onClick = remember(goTo, post) { { goTo(post.postId, 1) } }
    val post_item_modifier = Modifier
        .fillMaxWidth()
        .background(Color.White)
        .clickable(
            interactionSource = mutableInteractionSource,
            indication = null,
            onClick = onClick
        )
    Column(
        modifier = post_item_modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The avatar is clipped to a 42dp circle and cropped to fill it, with the default
            // customer image shown until the URL loads.
            val userAvatarModifier = Modifier
                .clip(CircleShape)
                .size(42.dp)
            AsyncImage(
                model = post.avatar,
                modifier = userAvatarModifier,
                contentDescription = null,
                placeholder = painterResource(R.drawable.customer_img_default),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                val userNameModifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(20.dp)
                Box(
                    modifier = userNameModifier,
                    contentAlignment = Alignment.Companion.CenterStart
                ) {
                    Text(
                        text = post.poster,
                        fontSize = 14.sp,
                        color = Color.Black,
                        textAlign = TextAlign.Start,
                    )
                }
                val postDateDiffModifier = Modifier.Companion
                    .fillMaxWidth()
                    .height(20.dp)
                Box(
                    modifier = postDateDiffModifier,
                    contentAlignment = Alignment.Companion.CenterStart
                ) {
                    Text(
                        text = post.postDateDiff,
                        fontSize = 13.sp,
                        color = gray500,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
        // SubcomposeAsyncImage lets the content lambda inspect the painter state and choose what
        // to draw for each phase of the load.
        SubcomposeAsyncImage(
            model = post.coverImage,
            modifier = Modifier.Companion.padding(0.dp).fillMaxWidth(),
            contentScale = ContentScale.Companion.FillWidth,
            content = {
                val state = painter.state
                if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
                    // Empty and Success both fall into this branch and draw the loaded image; only
                    // Loading and Error use the fallback below.
                    SubcomposeAsyncImageContent()
                } else {
                    // While loading or on error, show the animated placeholder or a spinner
                    if (null != imageLoader) {
                        // The minimum height of 100dp gives the card a visible cover area before
                        // the real image size is known. The GIF only animates through the passed
                        // loader with its GIF decoder; without a loader (the default null) a
                        // spinner is shown instead.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = R.drawable.placeholder_post_big_gif,
                                imageLoader = imageLoader
                            ),
                            modifier = Modifier.Companion.padding(0.dp).fillMaxWidth()
                                .heightIn(min = 100.dp),
                            contentScale = ContentScale.Companion.FillWidth,
                            contentDescription = null,
                        )
                    } else {
                        CircularProgressIndicator()
                    }
                }
            },
            contentDescription = null
        )
        val postTitleModifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp)
        Text(
            text = post.postTitle,
            modifier = postTitleModifier,
            fontSize = 16.sp,
            color = Color.Black
        )
        // An empty body skips the text and its padding entirely; otherwise it is cut to two lines
        // with an ellipsis.
        if (post.postContent.isNotEmpty()) {
            val postContentModifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp)
            Text(
                text = post.postContent,
                modifier = postContentModifier,
                fontSize = 14.sp,
                color = gray500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // A 10dp white gap and then a 2dp grey rule separate the post body from the like and
        // comment row.
        Spacer(Modifier.fillMaxWidth().height(10.dp).background(Color.White))
        Spacer(Modifier.fillMaxWidth().height(2.dp).background(gray200))
        val postListBoxModifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 10.dp, bottom = 10.dp)
        Row(
            modifier = postListBoxModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(6.dp).fillMaxHeight())
            val postLikeModifier = Modifier
                .size(80.dp, 30.dp)
            Box(
                modifier = postLikeModifier
            ) {
                // Ignore repeated like taps within 2 seconds
                var lastClickTime by remember { mutableLongStateOf(0L) }
                // Worked example: lastClickTime starts at 0, so the first tap passes. A tap at
                // 10000 ms records 10000; a tap at 11500 gives 9500, not greater than 10000, and
                // is ignored; a tap at 12001 gives 10001 and passes. Exactly 2000 ms later is
                // still ignored because the test is strict.
                IconButton(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterStart),
                    onClick = {
                        val clickTime = System.currentTimeMillis()
                        if ((clickTime - 2000) > lastClickTime) {
                            clickLike(post.postId)
                            lastClickTime = clickTime
                        }
                    }) {
                    // The icon follows likeByMe on the post as passed in, so it changes only when
                    // the caller supplies an updated post.
                    var like_icon = R.drawable.icon_community_like_off
                    if (post.likeByMe) {
                        like_icon = R.drawable.icon_community_like_on
                    }
                    Image(
                        painter = painterResource(like_icon),
                        modifier = Modifier.size(30.dp),
                        contentDescription = null
                    )
                }
                // Zero likes shows no number. The 24dp start padding places the count so it
                // overlaps the right edge of the 30dp icon inside the 80dp box.
                if (post.likesNum > 0) {
                    val postLikeIconModifier = Modifier
                        .padding(start = 24.dp, top = 0.dp)
                    Surface(
                        modifier = postLikeIconModifier,
                        color = Color.White,
                        contentColor = Color.White
                    ) {
                        val postLikeTextModifier = Modifier
                            .padding(start = 2.dp)
                            .width(60.dp)
                            .align(Alignment.CenterStart)
                        Text(
                            text = post.likesNum.toKbSting(),
                            modifier = postLikeTextModifier,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Companion.Bold,
                            textAlign = TextAlign.Start,
                            color = Color.Black
                        )
                    }
                }
            }
            val postCommentModifier = Modifier
                .size(80.dp, 30.dp)
            Box(
                modifier = postCommentModifier
            ) {
                // The comment button uses type 3, so goTo sends a logged-out user to the login
                // route instead of the detail page.
                IconButton(
                    modifier = Modifier
                        .size(30.dp)
                        .align(Alignment.CenterStart),
                    onClick = {
                        goTo(post.postId, 3)
                    }) {
                    Image(
                        painter = painterResource(R.drawable.icon_community_comments),
                        modifier = Modifier.size(30.dp),
                        contentDescription = null
                    )
                }
                // As with likes, a zero comment count is hidden and a positive one is formatted by
                // toKbSting.
                if (post.commentsNum > 0) {
                    val postCommentIconModifier = Modifier
                        .padding(start = 24.dp, top = 0.dp)
                    Surface(
                        modifier = postCommentIconModifier,
                        color = Color.White,
                        contentColor = Color.White
                    ) {
                        val postCommentTextModifier = Modifier
                            .padding(start = 2.dp)
                            .width(60.dp)
                            .align(Alignment.CenterStart)
                        Text(
                            text = post.commentsNum.toKbSting(),
                            modifier = postCommentTextModifier,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Companion.Bold,
                            textAlign = TextAlign.Start,
                            color = Color.Black
                        )
                    }
                }
            }
        }
        if (post.commentsList.isNotEmpty()) {
            // take(2) runs before the isEnabled check, so disabled comments still use up a slot:
            // with [disabled, enabled, enabled] only one comment is shown.
            post.commentsList.take(2).forEach { it ->
                if (it.isEnabled) {
                    val postCommentItemModifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, end = 16.dp, top = 2.dp, bottom = 2.dp)
                    Column(
                        modifier = postCommentItemModifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The poster name and ": " are drawn in black and the comment text in
                        // grey, and the whole line is capped at two lines.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(SpanStyle(color = Color.Black)) {
                                    append(it.poster)
                                    append(":")
                                    append(" ")
                                }
                                withStyle(SpanStyle(color = gray500)) {
                                    append(it.commentContent)
                                }
                            },
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        Spacer(Modifier.fillMaxWidth().height(5.dp))
                    }
                }
            }
        }
        // A 10dp grey bar with 5dp margins above and below separates this post from the next one
        // in the list.
        val postSpaceBarModifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, bottom = 5.dp)
            .height(10.dp)
            .background(gray200)
        Spacer(modifier = postSpaceBarModifier)
    }
}
