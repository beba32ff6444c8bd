/*
 * Draws the mall home screen from the state held by MallViewModel. A scaffold holds a search bar,
 * bottom navigation and snackbar host, and its body can be pulled to refresh. Inside it, an
 * optional top nav row and an optional scrolling text strip stay fixed above a scrolling column
 * with the banner, categories, flash sale and category products. Control goes back to the model in
 * two ways: a pull gesture dispatches the Refresh action, and the one-shot events it emits are
 * collected here to navigate or to show a snackbar. The refresh indicator and the loading overlay
 * are drawn over the content.
 */
package com.galviria.store.ui.page.mall

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.MarqueeTextWidget
import com.galviria.store.ui.common.SearchBar
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.pink150
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.mall.MallViewModel
import kotlinx.coroutines.launch

/**
 * The pull-to-refresh API used below is marked experimental in Compose Material, so this opt-in is
 * needed for it to compile.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MallPageUi(navController: NavController) {

    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight
    // This call runs on every recomposition, not inside an effect. Dark status bar icons are
    // chosen when the theme is light, so the icons stay readable on the pink bar.
    systemUiController.setStatusBarColor(color = pink500, darkIcons = useDarkIcons)

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions reuse the same model and its state.
    val model = viewModel<MallViewModel>()
    val mallViewStates = model.mallViewStates
    val flashSaleProductsListStates = model.flashSaleProductsListStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // The same flag feeds both the pull state and the indicator below, so the gesture and the
    // spinner agree on when a refresh is running.
    val isRefreshing = model.mallViewStates.isRefreshing
    val pullState =
        rememberPullRefreshState(refreshing = isRefreshing, onRefresh = {
            model.dispatch(MallViewModel.MallViewAction.Refresh)
        })

    // With Unit as the key, collection starts once when the screen enters composition and is
    // cancelled when it leaves. Recomposition never restarts it.
    LaunchedEffect(key1 = Unit, block = {
        model.viewEvents.collect {
            when (it) {
                is MallViewModel.MallViewEvent.NavTo -> navController.navigate(it.route)
                is MallViewModel.MallViewEvent.ShowMessage ->
                    coroutineScope.launch {
                        // showSnackbar suspends until the snackbar is dismissed. Launching it in
                        // its own coroutine keeps the collect loop free to handle later events,
                        // such as navigation, in the meantime.
                        scaffoldState.snackbarHostState.showSnackbar(message = it.message)
                    }
            }
        }
    })

    // The snackbar host takes its state from scaffoldState and draws each snackbar through
    // mallSnackbarHost.
    Scaffold(topBar = { SearchBar(navController) },
        bottomBar = { BottomNavigation(navController = navController) },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState) { data ->
                mallSnackbarHost(data)
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .pullRefresh(state = pullState)
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White)
        ) {
            // This outer column does not scroll. Only the inner column below scrolls, so the top
            // nav and the marquee strip stay pinned above it.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
            ) {
                // An empty navTop list hides the row completely.
                if (mallViewStates.navTop.isNotEmpty()) {
                    MallTopNavWidget(
                        navController = navController,
                        navTopList = mallViewStates.navTop
                    )
                }

                // An empty string hides the whole pink strip, including its vertical padding.
                if (mallViewStates.textScrollContent.length > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(pink150)
                            .padding(vertical = 5.dp)
                    ) {
                        MarqueeTextWidget(
                            text = mallViewStates.textScrollContent,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .background(pink150),
                            background = pink150,
                            color = Color.Black,
                            fontSize = 15.sp,
                            fontWeight = FontWeight(400),
                        )
                    }
                }

                // rememberScrollState keeps the scroll offset across recompositions.
                val scrollState = rememberScrollState()
                val ctx = LocalContext.current
                // Animated image support: ImageDecoder on API 28+, GifDecoder below
                val imageLoader = coil.ImageLoader.Builder(ctx)
                    .components {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                    }
                    .build()

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .verticalScroll(scrollState)
                ) {

                    // Only the banner is given the image loader built above. The other widgets are
                    // not passed it.
                    MallTopBannerWidget(navController, model.mallViewStates.bannerTop, imageLoader)


                    // This adapts pageRoute to a two-Int callback, so child widgets can trigger
                    // navigation without receiving the NavController.
                    val pageNav: (Int, Int) -> Unit = { target, id ->
                        pageRoute(navController, target, id)
                    }

                    if (mallViewStates.categories.isNotEmpty()) {
                        MallCategoriesWidget(
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 25.dp,
                                end = 16.dp,
                                bottom = 10.dp
                            ),
                            categoriesList = mallViewStates.categories,
                            itemNavTo = pageNav
                        )
                    }

                    // Both conditions must hold. For example, a non-empty product list with
                    // endTimeLeft of 0 still hides the section.
                    if (flashSaleProductsListStates.products.isNotEmpty() && flashSaleProductsListStates.endTimeLeft > 0) {
                        MallFlashSaleProductsListWidget(
                            modifier = Modifier
                                .background(gray210)
                                .padding(
                                    start = 16.dp,
                                    top = 20.dp,
                                    end = 16.dp,
                                    bottom = 0.dp
                                ),
                            flashSaleProductsList = flashSaleProductsListStates,
                            itemNavTo = pageNav
                        )
                    }


                    // Unlike the sections above, this one is drawn with no emptiness check.
                    MallCategoryProductsWidget(
                        modifier = Modifier
                            .background(gray210)
                            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 25.dp),
                        mallViewStates.categoryProducts,
                        itemNavTo = pageNav
                    )
                }
            }

            // Declared after the Column in the same Box, it draws on top of the content, aligned
            // to the top center. With scale set to false it does not grow or shrink while being
            // pulled.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = pullState,
                modifier = Modifier
                    .align(Alignment.TopCenter),
                backgroundColor = pink500,
                contentColor = Color.White,
                scale = false
            )

            // Drawn last in the Box, the loading view covers everything else for as long as
            // isLoading is true.
            if (mallViewStates.isLoading) {
                Loading()
            }
        }

    }
}
