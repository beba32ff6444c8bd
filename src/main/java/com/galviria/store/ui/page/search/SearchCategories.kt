/*
 * Builds a search-categories screen and a four-level banner block. SearchCategoriesComponent reads
 * the view model's states and shows Loading until both category lists have items, then hands them
 * to SearchCategoriesListWidget. It also collects view-model events into
 * SearchCategoriesEventCollector, which gets the scaffold state for snackbars.
 * SearchCategoriesListWidget links two lazy lists: the right list's first visible index flows
 * through snapshotFlow into LeftListItemCollector, and both the collector and each left row share
 * one selectedPosition state. EverydayWidget renders Banners126 as full-width images, text links,
 * rows of images and more text links, each routing through pageRoute on click.
 */
package com.galviria.store.ui.page.search

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.search.Banners126
import com.galviria.store.data.model.search.SearchPageDataCategory
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.SearchBar
import com.galviria.store.ui.theme.pink100
import com.galviria.store.util.averageAssignFixLength
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.search.SearchCategoriesViewModel

@Composable
fun SearchCategoriesComponent(navController: NavController) {
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so recomposition
    // reuses the same view model and its states rather than creating a new one.
    val viewModel: SearchCategoriesViewModel = viewModel()
    val viewStates = viewModel.searchCategoriesViewStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Routes by numeric id. The sibling lambda below routes by string instead, passing 0 in the id
    // slot, so pageRoute gets either an id or a value for the same item key.
    val navPageRouteId: (itemKey: Int, itemId: Int) -> Unit = { itemKey: Int, itemId: Int ->
        pageRoute(navController, itemKey, itemId)
    }

    val navPageRouteValue: (itemKey: Int, itemValue: String) -> Unit =
        { itemKey: Int, itemValue: String ->
            pageRoute(navController, itemKey, 0, itemValue)
        }

    // Keying on Unit starts collection once when the screen enters composition and cancels it when
    // it leaves, so recomposition never starts a second collector on viewEvents.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.viewEvents.collect(
            SearchCategoriesEventCollector(navController, coroutineScope, scaffoldState)
        )
    })

    Scaffold(
        topBar = { SearchBar(navController = navController) },
        bottomBar = { com.galviria.store.ui.common.BottomNavigation(navController = navController) },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = searchCategoriesSnackbar
            )
        }
    ) { paddingValues ->
        val bodyModifier =
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(color = Color.White)
        Box(modifier = bodyModifier) {
            // The lists are shown only when both are non-empty. For example, 5 left names with an
            // empty right list still shows Loading, and so does any state where either list stays
            // empty.
            if (viewStates.categoriesListLeft.isEmpty() || viewStates.categoriesListRight.isEmpty()) {
                Loading()
            } else {
                SearchCategoriesListWidget(
                    navPageRouteId = navPageRouteId,
                    navPageRouteValue = navPageRouteValue,
                    categoriesListLeft = viewStates.categoriesListLeft,
                    categoriesListRight = viewStates.categoriesListRight
                )
            }
        }
    }
}

@Composable
fun SearchCategoriesListWidget(
    navPageRouteId: (itemKey: Int, itemId: Int) -> Unit,
    navPageRouteValue: (itemKey: Int, itemValue: String) -> Unit,
    categoriesListLeft: List<String>,
    categoriesListRight: List<SearchPageDataCategory>
) {
    val leftListState = rememberLazyListState()
    val rightListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Starts at -1, an index no row has, so no left row counts as selected until something holding
    // this state writes a real index.
    val selectedPosition: MutableIntState = remember { mutableIntStateOf(-1) }
    // derivedStateOf over firstVisibleItemIndex only notifies readers when the index itself
    // changes, not on every pixel of scroll offset within the same first item.
    val rememberRightFirstVisibleItemIndex by remember {
        derivedStateOf {
            rightListState.firstVisibleItemIndex
        }
    }

    // snapshotFlow emits the derived index and skips values equal to the last one. Scrolling the
    // right list from item 2 into item 3 emits 3 once, and LeftListItemCollector receives it
    // together with the left list state and the shared selection.
    LaunchedEffect(
        key1 = Unit,
        block = {
            snapshotFlow {
                rememberRightFirstVisibleItemIndex
            }.collect(LeftListItemCollector(leftListState, selectedPosition))
        }
    )

    val context = LocalContext.current
    // The decoder is picked by platform level: API 28 and above use ImageDecoderDecoder, older
    // devices use GifDecoder. The loader is passed to every right-hand item.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weights 28, 5 and 67 add up to 100, so the left list gets 28% of the row, the spacer
        // 5% and the right list 67%. The right list's end padding comes out of its own share.
        LazyColumn(
            state = leftListState,
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 28f)
                .background(color = pink100)
        ) {
            items(
                count = categoriesListLeft.size,
                itemContent = { index ->
                    with(LeftCategoryItemContent(selectedPosition, coroutineScope, rightListState, categoriesListLeft)) {
                        invoke(index)
                    }
                }
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 5f)
        )

        LazyColumn(
            state = rightListState,
            modifier = Modifier
                .fillMaxHeight()
                .weight(weight = 67f)
                .padding(end = 16.dp)
        ) {
            items(
                count = categoriesListRight.size,
                itemContent = { index ->
                    SearchCategoriesRightItemContent(
                        categoriesListRight = categoriesListRight,
                        navPageRouteValue = navPageRouteValue,
                        navPageRouteId = navPageRouteId,
                        imageLoader = imageLoader
                    )(this, index)
                }
            )
        }
    }
}

@Composable
fun EverydayWidget(
    navController: NavController,
    banners126: Banners126
) {
    val context = LocalContext.current
    // Uses the same platform-based decoder choice as the list widget, so the GIF placeholders
    // below are decoded on both old and new devices.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // Each of the four levels is drawn only when its list is non-empty. The levels are emitted in
    // order 1 to 4 into whatever layout the caller provides.
    if (banners126.level1.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            banners126.level1.forEach { level1 ->
                SubcomposeAsyncImage(
                    model = level1.image,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // A tap routes only when both type and linkId are positive. For
                            // example, type 3 with linkId 0 does nothing, so entries without a
                            // link are still shown but cannot be tapped through.
                            if (level1.type > 0 && level1.linkId > 0) {
                                pageRoute(navController, level1.type, level1.linkId)
                            }
                        },
                    contentScale = ContentScale.FillWidth
                ) {
                    // 加载中或失败时显示占位图
                    val state = painter.state
                    // While the remote image is Loading or has failed, an animated placeholder at
                    // least 80dp tall fills the width. Any other state, including Empty and
                    // Success, draws the loaded content.
                    if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = R.drawable.placeholder_search_banner126_new_gif,
                                imageLoader = imageLoader
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 80.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        SubcomposeAsyncImageContent()
                    }
                }
            }
        }
    }

    if (banners126.level2.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 5.dp)
        ) {
            /**
             * 支持加粗显示
             */
            banners126.level2.forEach { level2 ->
                Text(
                    text = level2.title,
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .clickable {
                            // Uses the same positive type and linkId rule as the level-1 images.
                            if (level2.type > 0 && level2.linkId > 0) {
                                pageRoute(navController, level2.type, level2.linkId)
                            }
                        },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight =
                        if (level2.style == 1) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        }
                )
            }
        }
    }

    if (banners126.level3.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        ) {
            // averageAssignFixLength(3) splits level3 into chunks, and each chunk becomes one row
            // with 10dp gaps between its images.
            banners126.level3.averageAssignFixLength(3).forEach { chunkedList ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(space = 10.dp)
                ) {
                    // Each image has the same weight of 3f, so the images in a chunk split the
                    // remaining row width equally. A chunk of 2 gets halves and a chunk of 3 gets
                    // thirds.
                    chunkedList.forEach { level3 ->
                        SubcomposeAsyncImage(
                            model = level3.image,
                            contentDescription = null,
                            modifier = Modifier
                                .weight(weight = 3f)
                                .clickable {
                                    if (level3.type > 0 && level3.linkId > 0) {
                                        pageRoute(navController, level3.type, level3.linkId)
                                    }
                                },
                            contentScale = ContentScale.FillWidth
                        ) {
                            // 加载中或失败时显示占位图
                            val state = painter.state
                            // Same loading and error fallback as level 1, but with the level-3
                            // placeholder GIF at a minimum height of 80dp.
                            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                Image(
                                    painter = rememberAsyncImagePainter(
                                        model = R.drawable.placeholder_search_banner126_level3_gif,
                                        imageLoader = imageLoader
                                    ),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .heightIn(min = 80.dp),
                                    contentScale = ContentScale.FillWidth
                                )
                            } else {
                                SubcomposeAsyncImageContent()
                            }
                        }
                    }
                }
            }
        }
    }

    if (banners126.level4.isNotEmpty()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 5.dp)
        ) {
            /**
             * 支持加粗显示
             */
            banners126.level4.forEach { level4 ->
                Text(
                    text = level4.title,
                    modifier = Modifier
                        .padding(vertical = 5.dp)
                        .clickable {
                            // Level-4 text links follow the same rules as level 2: routing needs a
                            // positive type and linkId, and only style 1 is bold.
                            if (level4.type > 0 && level4.linkId > 0) {
                                pageRoute(navController, level4.type, level4.linkId)
                            }
                        },
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight =
                        if (level4.style == 1) {
                            FontWeight.Bold
                        } else {
                            FontWeight.Normal
                        }
                )
            }
        }
    }
}

@Composable
fun MemberDayWidget() {
    // Shows one fixed string and takes no parameters or state.
    Text(text = "member day page")
}
