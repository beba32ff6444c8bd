/*
 * Renders the flash-sales page: a status bar color, a scaffold with a back bar and a snackbar
 * host, pull-to-refresh, a loading overlay, and a body built from two lists held by the view
 * model. FlashSalesPageUi gets the view model and hands it to FlashSalesListScreen, which wires
 * refresh and event collection. FlashSalesListComponent then draws a horizontal row with one entry
 * per flash sale above a pager whose page N lists the products at index N of the second list. The
 * row and the pager share one pager state. Each product row is drawn by FlashSalesProductItem,
 * which shows an image with an animated placeholder, an optional discount progress bar, stock and
 * prices, and a buy area that opens a product page.
 */
package com.galviria.store.ui.page.events

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.events.PreorderProduct
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.common.ProgressBarWidget
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray220
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink180
import com.galviria.store.ui.theme.pink300
import com.galviria.store.ui.theme.pink350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.events.FlashSalesViewModel


@Composable
fun FlashSalesPageUi(navController: NavController) {
    // This is a direct call in the composable body, so the status bar color and icon shade are set
    // again each time this function recomposes; darkIcons follows the light or dark flag of the
    // current theme.
    rememberSystemUiController().setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so
    // recompositions and the child composables below all work on the same view model.
    val viewModel = viewModel<FlashSalesViewModel>()
    FlashSalesListScreen(navController, viewModel)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FlashSalesListScreen(navController: NavController, viewModel: FlashSalesViewModel) {
    // viewStates and refreshing both come from flashSalesViewStates; isRefreshing drives the pull
    // indicator, while isLoading drives the full overlay further down.
    val viewStates = viewModel.flashSalesViewStates

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    val refreshing = viewModel.flashSalesViewStates.isRefreshing

    // A pull past the threshold calls the lambda, which only dispatches Refresh; the indicator
    // stays visible while refreshing is true, so the view model has to clear isRefreshing for the
    // spinner to go away.
    val pullRefreshState = rememberPullRefreshState(refreshing, { viewModel.dispatch(FlashSalesViewModel.FlashSalesViewAction.Refresh) })

    // LaunchedEffect(Unit) starts once when the screen enters composition and is cancelled when it
    // leaves. collect suspends for that whole time, handing each view event to
    // FlashSalesEventCollector together with the nav controller, this coroutine scope and the
    // scaffold state.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(
            FlashSalesEventCollector(
                navController,
                coroutineScope,
                scaffoldState
            )
        )
    }

    // The snackbar host uses scaffoldState.snackbarHostState, the same scaffold state given to the
    // event collector above, and each snackbar is drawn through SnackBarBox.
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_flash_sales),
                onBack = { navToBack(navController) })
        },
        snackbarHost = {
            SnackbarHost(
                scaffoldState.snackbarHostState,
                snackbar = { data ->
                    SnackBarBox(data)
                })
        }
    ) { contentPadding ->
        Box(
            Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxSize()
                .padding(contentPadding)
                .navigationBarsPadding()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Children of the Box draw in order. The list is at the bottom, the pull indicator
            // sits above it at the top center, and the loading overlay is drawn last so it covers
            // both.
            FlashSalesListComponent(navController, viewModel)
            // scale = false keeps the indicator at full size while it is being pulled instead of
            // growing it with the drag distance.
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter),
                backgroundColor = pink500,
                contentColor = Color.White,
                scale = false
            )
            // Loading is shown independently of refreshing, so a pull refresh and a full load can
            // be displayed at the same time if both flags are set.
            if (viewStates.isLoading) {
                Loading()
            }
        }
    }
}

@Composable
fun FlashSalesListComponent(navController: NavController, viewModel: FlashSalesViewModel) {
    // flashSales feeds the horizontal row and the page count, and preorderProducts is a list of
    // product lists read by page index, so the two lists are kept parallel.
    val flashSales = viewModel.flashSalesInfoListStates
    val preorderProducts  =  viewModel.flashSalesProductsListStates
    val context = LocalContext.current
    // One loader is built here and passed to every product item. On API 28 and above, animated
    // images are decoded with ImageDecoderDecoder; below that, GifDecoder is used, so the GIF
    // placeholder animates on both.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // The page count lambda reads flashSales.size, so the pager follows the current list
        // length; an empty list gives zero pages and the pager shows nothing.
        val pagerState = rememberPagerState(
            pageCount = {
                flashSales.size
            }
        )
        // Only the start edge is padded, so the row's items begin 16dp in but can scroll all the
        // way to the right screen edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 0.dp),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White),
                contentPadding = PaddingValues(vertical = 15.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // FlashSalesItemContent returns a function that is invoked with the LazyItemScope
                // receiver and the item index. It is given the same pager state that drives the
                // HorizontalPager below, so the row and the pager are tied to one state.
                items(flashSales.size) { itemIndex ->
                    FlashSalesItemContent(
                        items = flashSales,
                        pagerState = pagerState
                    )(this, itemIndex)
                }
            }
        }
        // A 10dp gray band separates the sales row from the product pages.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(gray200)
        )

        // The pager takes its page count from pagerState, and the content lambda runs for each
        // page it composes, not only the settled one.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 20.dp)
            ) {

                // Each page reads the products of its own page parameter, so pages next to the
                // settled one show their own lists. Both lists must have the
                // same size and order; an index past the end of preorderProducts throws.
                val product = preorderProducts[page]
                // Items are keyed only by position, and each index maps to one
                // FlashSalesProductItem sharing the page's image loader.
                items(product.size) { itemIndex ->

                    FlashSalesProductItem(
                        product[itemIndex],
                        navController,
                        imageLoader
                    )
                }

            }

        }
    }

}

/**
 * When loader is null, the image placeholder falls back to a spinner. The fixed 161dp height is
 * the 160dp content box plus the 1dp divider at the bottom.
 */
@Composable
fun FlashSalesProductItem(
    product: PreorderProduct,
    navController: NavController,
    loader: ImageLoader? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(161.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The weights 25, 2 and 78 split the row's width between the photo, a small gap and
            // the information column; the row is 140dp tall inside the 160dp padded box.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                //product photo
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(25f)
                        .height(130.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Tapping the image navigates through pageRoute(2, product.id) only when the
                    // id is positive, so an item with id 0 or below does nothing. indication =
                    // null removes the ripple.
                    SubcomposeAsyncImage(
                        modifier = Modifier
                            .padding(0.dp)
                            .width(88.dp)
                            .height(130.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                if (product.id > 0) {
                                    navController.pageRoute(2, product.id)
                                }
                            },
                        model = product.productImage,
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight,
                    ) {
                        // Both Loading and Error show the placeholder. For example, if the product
                        // image URL fails to load, the state becomes Error and the animated
                        // placeholder keeps showing instead of an error image; only a successful
                        // load reaches SubcomposeAsyncImageContent.
                        val state = painter.state
                        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                            if (loader != null) {
                                // The placeholder drawable is loaded through the passed loader, so
                                // it is decoded by the GIF or ImageDecoder component added when
                                // the loader was built, and it animates.
                                val gifPainter = rememberAsyncImagePainter(
                                    model = R.drawable.placeholder_category_products_list_gif,
                                    imageLoader = loader
                                )
                                Image(
                                    modifier = Modifier
                                        .padding(0.dp)
                                        .width(80.dp)
                                        .height(117.dp),
                                    painter = gifPainter,
                                    contentDescription = null,
                                    contentScale = ContentScale.FillHeight
                                )
                            } else {
                                // Without a loader there is nothing to decode the animated
                                // drawable with, so a plain progress spinner is shown in its
                                // place.
                                CircularProgressIndicator()
                            }
                        } else {
                            SubcomposeAsyncImageContent()
                        }
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(2f)
                        .fillMaxHeight()
                )
                //product information
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(78f)
                        .height(130.dp),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The name is limited to two lines and ends in an ellipsis when it is longer.
                    Text(
                        text = product.productName,
                        color = fontColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Left,
                        lineHeight = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This column takes weight 78 even when the progress bar below is skipped,
                        // so the stock text keeps its place at the right of the 60dp row.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(78f),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            //progress text and bar
                            if (product.preorderPriceRule.type == 0 && product.preorderPriceRule.formula.isNotEmpty()) {
                                // The bar is built only for rules of type 0 with at least one
                                // formula tier. Each tier adds its startQty as a point and its
                                // discountText plus " Off" as a label, so both lists share the
                                // same index order. For example, tiers (10, "5%") and (50, "10%")
                                // give points [10, 50] and labels ["5% Off", "10% Off"].
                                val pointsList: MutableList<Int> = mutableListOf<Int>()//points
                                val labels: MutableList<String> = mutableListOf<String>()//labels for each point
                                product.preorderPriceRule.formula.forEach {
                                    pointsList.add(it.startQty)
                                    labels.add(it.discountText + " Off")
                                }
                                // All arguments are positional, so their order must match
                                // ProgressBarWidget's parameter list. Next to the colors and
                                // sizes, it gets the tier points, the ordered quantity
                                // preorderOrdersProductsQty and the labels built above.
                                ProgressBarWidget(
                                    14,
                                    gray220,
                                    Color.White,
                                    pink500,
                                    gray400,
                                    1,
                                    Color.White,
                                    pointsList,
                                    product.preorderOrdersProductsQty,
                                    pink180,
                                    pink350,
                                    true,
                                    labels,
                                    20,
                                    10,
                                    pink300,//points text color
                                    1,//points text background size
                                    pink300,
                                    true,
                                    18,
                                    10,
                                    gray400
                                )
                            }
                        }
                        // The stock text takes the remaining 22 of the 100 weight units and is
                        // pushed to the right end.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(22f),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // preorderLeftQty is turned into a string before formatting, so the
                            // resource's placeholder receives the plain digits with no locale
                            // grouping applied by String.format.
                            Text(
                                text = String.format(
                                    stringResource(id = R.string.text_only_num_left),
                                    product.preorderLeftQty.toString()
                                ),
                                color = fontColor3,
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                textAlign = TextAlign.Right
                            )
                        }
                    }
                    //sale price and buy button
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(34.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        //sale price
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(50f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The list price is struck through in gray, and the sale price follows
                            // it 10dp later in bold.
                            Text(
                                text = product.msrpPriceText,
                                color = gray400,
                                fontSize = 12.sp,
                                fontWeight = FontWeight(400),
                                textDecoration = TextDecoration.LineThrough,
                                textAlign = TextAlign.Left
                            )
                            Text(
                                text = product.salePriceText,
                                modifier = Modifier.padding(start = 10.dp),
                                color = fontColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(700),
                                textAlign = TextAlign.Left
                            )
                        }
                        //buy button
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(50f),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The whole 188x34dp box is the tap target and uses the same
                            // positive-id guard and route as the product image. Inside it, a
                            // 138x30dp pink button sits at the top start and a 27x34dp lightning
                            // icon at the top end. When the box gets its full 188dp, the icon
                            // starts at 161dp, leaving a 23dp gap after the button.
                            Box(
                                modifier = Modifier
                                    .size(188.dp, 34.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        if (product.id > 0) {
                                            navController.pageRoute(2, product.id)
                                        }
                                    },
                                contentAlignment = Alignment.TopStart
                            ) {
                                Box(
                                    modifier = Modifier
                                        .size(138.dp, 30.dp)
                                        .background(pink500, shape = RoundedCornerShape(5.dp))
                                        .align(Alignment.TopStart),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The 30dp start padding offsets the label from the button's
                                    // left edge; the label is not centered.
                                    Text(
                                        modifier = Modifier
                                            .padding(start = 30.dp),
                                        text = stringResource(id = R.string.button_buy_now),
                                        color = Color.White,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(700),
                                        textAlign = TextAlign.Left,
                                    )
                                }

                                Image(
                                    modifier = Modifier
                                        .size(27.dp, 34.dp)
                                        .align(Alignment.TopEnd),
                                    painter = painterResource(id = R.drawable.icon_lightning),
                                    contentDescription = null,
                                )
                            }
                        }
                    }
                }
            }
        }
        // A 1dp gray divider fills the last 1dp of the 161dp column, under the 160dp content box
        // of each item.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray200)
        )
    }
}
