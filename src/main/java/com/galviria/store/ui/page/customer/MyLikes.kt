/*
 * Shows the customer's liked posts as a paged list. MyLikesUi tints the status bar, gets the view
 * model and passes it to MyLikesPageComponent. That component collects one-off view events for as
 * long as it stays in composition, and builds a scaffold with a title bar, bottom navigation and a
 * snackbar host. Its content collects the paged posts. While a refresh is loading it shows a
 * spinner. After that it shows either the list or an empty-state image. MyLikesList draws one
 * MyLikesListItem per index.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray500
import com.galviria.store.util.pageRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import coil.compose.AsyncImage

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.customer.Post
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MyLikesViewModel

@Composable
fun MyLikesUi(
    navController: NavController
) {
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition. Icons are dark only when the Material theme is light, so
    // they stay readable on the pink bar.
    systemUiController.setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // The instance belongs to the current ViewModelStoreOwner, so recomposition reuses it rather
    // than creating a new one.
    val viewModel = viewModel<MyLikesViewModel>()
    MyLikesPageComponent(navController = navController, viewModel = viewModel)
}

@Composable
fun MyLikesPageComponent(
    navController: NavController,
    viewModel: MyLikesViewModel,
) {
    viewModel.myLikesStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // With the constant Unit key, collection starts once when the page enters composition and is
    // cancelled when it leaves. The collector gets the nav controller, scope and snackbar state so
    // that events can navigate or show messages.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.viewEvents.collect(
            MyLikesPageEventCollector(
                navController = navController,
                coroutineScope = coroutineScope,
                scaffoldState = scaffoldState
            )
        )
    })

    Scaffold(
        topBar = {
            BasicBar(title = stringResource(id = R.string.title_my_likes), onBack = {
                navToBack(navController)
            })
        },
        bottomBar = {
            BottomNavigation(navController = navController)
        },
        snackbarHost = {
            SnackbarHost(hostState = scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        },
        content = { paddingValues ->
            val posts = viewModel.postsPager.collectAsLazyPagingItems()

            Box(modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                ) {
                    // A refresh reaches this check in one of three states. While it is Loading,
                    // the column stays empty and the overlay below covers it. After a successful
                    // refresh with 0 posts, the empty image shows. After one with 5 posts, the
                    // list shows.
                    if (posts.loadState.refresh != LoadState.Loading) {

                        if (posts.itemCount > 0) {
                            MyLikesList(navController = navController, posts = posts)
                        } else {
                            // Placeholder image shown when there are no liked posts
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart){
                                AsyncImage(
                                    model = R.drawable.empty,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(vertical = 20.dp)
                                        .size(200.dp)
                                        .align(Alignment.TopCenter),
                                    contentScale = ContentScale.FillWidth
                                )
                            }
                        }
                    }
                }

                // This is drawn after the column inside the same Box, so the spinner sits on top
                // of it.
                if (posts.loadState.refresh == LoadState.Loading) {
                    Loading()
                }
            }
        }
    )
}

@Composable
fun MyLikesList(navController: NavController, posts: LazyPagingItems<Post>) {
    // Items get 16 dp of horizontal inset and 20 dp above and below the list. Consecutive cards
    // are 20 dp apart.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Each item gets the whole paging collection plus its index, not a resolved Post. Looking
        // up the item is left to MyLikesListItem.
        items(posts.itemCount){
            MyLikesListItem(navController = navController,posts,it)
        }
    }
}

/**
 * One liked post: who posted it and when, its title and the start of its text; a tap opens the
 * post.
 */
@Composable
fun MyLikesListItem(navController: NavController, posts: LazyPagingItems<Post>, index: Int) {
    val post = posts[index] ?: return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { if (post.postId > 0) pageRoute(navController, 7, post.postId) }
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = post.avatar.ifEmpty { R.drawable.customer_img_default },
                contentDescription = null,
                modifier = Modifier.size(32.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Text(text = "${post.poster}  ${post.postDiff}", color = gray500, fontSize = 12.sp, modifier = Modifier.padding(start = 8.dp))
        }
        Text(text = post.title, color = Color.Black, fontSize = 15.sp, modifier = Modifier.padding(top = 6.dp))
        Text(text = post.postContent, color = gray500, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

class MyLikesPageEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<MyLikesViewModel.MyLikesViewEvent> {
    override suspend fun emit(value: MyLikesViewModel.MyLikesViewEvent) {
        when (value) {
            is MyLikesViewModel.MyLikesViewEvent.NavTo -> navController.navigate(value.route)
            // Launched so that a shown snackbar doesn't hold back the events after it.
            is MyLikesViewModel.MyLikesViewEvent.ShowMessage -> coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}
