/*
 * Builds the customer's order-review screen: a top bar, a two-tab pager of pending and reviewed
 * product reviews with pull-to-refresh, and the card that renders one product line of an order.
 * The entry composable gets a MyOrdersOrderReviewsViewModel for a status and hands it down. The
 * screen, list and tab composables read the view model's state objects directly: the page state
 * and the pending, reviewed and combined list states. The per-page list and the card take plain
 * values instead. A pull dispatches a Refresh action to the view model, and one-off viewEvents are
 * collected for as long as the screen is composed. Every tap target on a card goes to the
 * orderReview route for that card's order id.
 */
package com.galviria.store.ui.page.customer

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil3.ImageLoader
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageContent
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.ProductRatingWidget
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Green200
import com.galviria.store.ui.theme.Orange200
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Yellow100
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModelFactory

/**
 * Entry point for the route. It sets the status bar and gets the view model, passing status to its
 * factory. With androidx viewModel(), the factory is only used when no
 * MyOrdersOrderReviewsViewModel exists yet in the current ViewModelStoreOwner. Recomposing with
 * another status therefore reuses the existing instance.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyOrdersOrderReviewsPageUi(navController: NavController,status:Int) {
    val systemUiController= rememberSystemUiController()
    // This runs on every recomposition of this function, not once. It gives a white bar with dark
    // icons to match the white page below.
    systemUiController.setStatusBarColor(Color.White, darkIcons = true)
    val viewModel: MyOrdersOrderReviewsViewModel = viewModel(factory = MyOrdersOrderReviewsViewModelFactory(status))
    MyOrdersOrderReviewScreen(navController,viewModel)
}

@ExperimentalMaterial3Api
@Composable
fun MyOrdersOrderReviewScreen(navController: NavController, viewModel: MyOrdersOrderReviewsViewModel) {
    val states = viewModel.myOrdersOrderReviewsViewStats
    // Remembered, so the host and any snackbar it shows survive recomposition. The event collector
    // and the Scaffold's snackbarHost share this one instance.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. The collector gets the nav controller, this composition's scope and the same
    // SnackbarHostState the Scaffold displays.
    LaunchedEffect(Unit){
        viewModel.viewEvents.collect(MyOrdersOrderReviewEventCollector(navController,scope,snackBarHostState))
    }
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.order_review),
                onBack = {navToBack(navController)}
            )
        },
        containerColor = Color.White,
        content = {it->
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(Color.White), contentAlignment = Alignment.TopStart) {
                // The list is drawn first in the Box so that Loading, added after it, sits on top
                // of it while isLoading is true.
                OrderReviewsListComponent(navController,viewModel)
                if(states.isLoading) Loading()
            }
        },
        snackbarHost = {  SnackbarHost(snackBarHostState) },
    )
}

/**
 * Thin wrapper that puts a 1 dp divider under the top bar and then the tabbed lists.
 */
@Composable
fun OrderReviewsListComponent(navController: NavController, viewModel: MyOrdersOrderReviewsViewModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //分割线
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray210))
        OrderReviewsTabListWidget(navController,viewModel)
    }
}
/**
 * Ties the tab row, the pager and pull-to-refresh to one PagerState. The tab indicator and
 * selected index follow pagerState.currentPage, and HorizontalPager drives that same state, so
 * swiping a page moves the indicator with it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun OrderReviewsTabListWidget(navController: NavController, viewModel: MyOrdersOrderReviewsViewModel) {
    val states = viewModel.myOrdersOrderReviewsViewStats
    val reviewsListStates = viewModel.reviewsListStates
    val pendingReviewListStates = viewModel.pendingReviewListStates
    val reviewedListStates = viewModel.reviewedListStates
    val pullRefreshState = rememberPullToRefreshState()
    val tabTitles = listOf(
        stringResource(R.string.order_pending_review),
        stringResource(R.string.order_reviewed)
    )
    // A status of 2 opens on the reviewed tab (page 1). Any other value opens on pending (page 0).
    // The initial page only applies when the state is first remembered. pageCount reads
    // tabTitles.size, which is 2.
    val pagerState = rememberPagerState(initialPage =  if(states.status==2) 1 else 0, pageCount = { tabTitles.size })
    val scope = rememberCoroutineScope()
    val refreshing = states.isRefreshing

    // A pull only dispatches Refresh. Both isRefreshing arguments read the view model's flag, so
    // the indicator keeps spinning until the view model sets isRefreshing back to false.
    PullToRefreshBox(
        isRefreshing = refreshing,
        onRefresh = { viewModel.dispatch(MyOrdersOrderReviewsViewModel.MyOrdersOrderReviewsViewAction.Refresh) },
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        state = pullRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullRefreshState,
                isRefreshing = states.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = Pink500,
                color = Color.White
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // divider is empty, so the indicator is the only line under the tabs. The 10 dp gray
            // spacer below separates the tabs from the pages.
            SecondaryTabRow(
                selectedTabIndex = pagerState.currentPage,
                containerColor = Color.White,
                contentColor = Color.Black,
                indicator = {
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(pagerState.currentPage, matchContentSize = false)
                    )
                },
                divider = {}
            ) {
                // OrderReviewsTabContent gets the titles, the shared pager state and this
                // composable's coroutine scope. Its result is called straight away with no
                // arguments inside the tab row.
                OrderReviewsTabContent(tabTitles,pagerState,scope)()
            }
            Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(Gray100))
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().background(Color.Transparent)
            ) { page ->
                OrderReviewsPageContent(viewModel,navController,pendingReviewListStates,reviewsListStates,reviewedListStates)(this, page)
            }
        }
    }
}

/**
 * Renders one page: either a lazy list of review cards or an empty-state image and text. The
 * isEmpty flag alone picks the branch. An empty reviewsList with isEmpty false just yields an
 * empty LazyColumn.
 */
@Composable
fun OrderProductsReviewsList(
    navController: NavController,
    index:Int,
    reviewsList:List<OrderProductReviewItem>,
    listPageInfo: MyOrdersOrderReviewsViewModel.SingleReviewsListPageInfo,
    isEmpty:Boolean=false,
    onIndexChanged:(index:Int)->Unit={}
){
    // Remembered, so the scroll position survives recomposition of this page.
    val listState = rememberLazyListState()
    val context =LocalContext.current
    // GIF support: animated decoder on API 28+, fallback decoder below
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // AnimatedImageDecoder relies on the platform ImageDecoder, which exists only from API
            // 28.
            if (Build.VERSION.SDK_INT >= 28) {
                add(AnimatedImageDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    if(!isEmpty){
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(0.dp),
            state = listState
        ) {
            // Only the index is used from each entry. The item content gets the list (passed
            // twice), the page info, the page index and the callback, and is then invoked with i.
            // Each card is therefore reached by position, not by the lambda's element.
            itemsIndexed(reviewsList) { i, _ ->
                with(OrderProductsReviewsItemContent(reviewsList, reviewsList, listPageInfo, onIndexChanged, index, navController, imageLoader)) { invoke(i) }
            }
        }
    }else{
        // Empty state: a 180 dp illustration with 30 dp top padding, followed by a centered
        // no-results message.
        Column(modifier = Modifier.fillMaxSize().background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.drawable.orders_list_empty),
                contentDescription = null,
                modifier =Modifier.size(180.dp).padding(top = 30.dp))
            Text(
                text = stringResource(R.string.text_no_results_found),
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                color = FontColor3,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center,
            )
        }
    }




}
/**
 * One card for a product line of an order. A reviewId above 0 is treated as reviewed and shows the
 * stored rating and text. Otherwise the card shows a zero rating and a prompt banner. The Rate now
 * button appears only when reviewId is exactly 0.
 */
@Composable
fun ReviewItem(navController: NavController, review: OrderProductReviewItem, imageLoader: ImageLoader) {
    // A reviewStatus of 1 gets an orange dot and every other value gets green. The label text
    // comes from reviewStatusText, not from this code.
    val status_txt_color = if(review.reviewStatus==1) Orange200 else Green200
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier =Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))
        Row (modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ){
            Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(status_txt_color))
            Spacer(modifier = Modifier.width(5.dp).fillMaxHeight().background(Color.Transparent))
            Text(text = review.reviewStatusText,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }
        // indication set to null removes the ripple. Each clickable remembers its own
        // MutableInteractionSource, so it is kept across recompositions. Tapping the order row
        // opens orderReview/{orderId}; for example, order id 1024 gives orderReview/1024.
        Row (modifier = Modifier.fillMaxWidth().height(36.dp).clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ){
                navController.navigate("orderReview/${review.orderId}")
        },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ){
            // stringResource returns the format pattern, and String.format fills in orderId using
            // the default locale.
            Text(
                text = String.format(stringResource(R.string.text_order_number), review.orderId),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(5.dp).fillMaxHeight().background(Color.Transparent))
            Text(
                text = review.orderDate,
                color =  FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

        }
        //分割线
        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(Gray210))
        Spacer(modifier =Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))

        // The product row is a second tap target for the same route. The image box is a fixed 68
        // by 100 dp. FillWidth scales the picture to 68 dp wide, and the clip trims anything
        // taller than 100 dp.
        Row (modifier = Modifier.fillMaxWidth().height(100.dp).background(Color.Transparent).clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null
        ){
            navController.navigate("orderReview/${review.orderId}")
        },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ){
            Box(modifier = Modifier.width(68.dp).height(100.dp).clip(RoundedCornerShape(8.dp))){
                SubcomposeAsyncImage(
                    model = review.productImage,
                    imageLoader = imageLoader,
                    contentDescription = null,
                    modifier = Modifier
                        .size(68.dp,100.dp)
                        .background(Color.Transparent),
                    contentScale = ContentScale.FillWidth,
                ) {
                    SubcomposeAsyncImageContent()
                }
            }
            Spacer(modifier = Modifier.width(10.dp).fillMaxHeight().background(Color.Transparent))
            Column (
                modifier = Modifier.fillMaxHeight().background(Color.Transparent),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start){
                // Reviewed items draw the name in FontColor and unreviewed ones in black. Long
                // names are cut at two lines with an ellipsis.
                Text(
                    text = review.productName,
                    color =  if(review.reviewId>0)FontColor else Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,

                )
                Spacer(modifier = Modifier.size(10.dp).background(Color.Transparent))
                // An unreviewed item shows a rating of 0 even if reviewRating holds a value. The
                // widget is passed enabled = false.
                ProductRatingWidget(
                    rating = if(review.reviewId>0) review.reviewRating else 0,
                    enabled = false
                )
            }
        }
        Spacer(modifier =Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))
        if(review.reviewId>0){
            // A null, empty or whitespace-only reviewText falls back to the "no text or pictures"
            // string. The text is capped at three lines with an ellipsis.
            Text(
                text = review.reviewText?.takeIf { it.isNotBlank() } ?: stringResource(R.string.order_review_no_text_or_pics),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }else{
            // This banner is shown for any reviewId that is not above 0.
            Box(modifier = Modifier.fillMaxWidth().height(30.dp).clip(RoundedCornerShape(8.dp)).background(Yellow100),
                contentAlignment = Alignment.CenterStart ) {
                Text(
                    text = stringResource(R.string.order_you_have_no_review),
                    modifier = Modifier .padding(start = 16.dp),
                    color = Color(0xFFCF9819),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
        }
        Spacer(modifier =Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))
        // An empty photo list skips the whole row, so no blank strip is laid out under the text.
        review.reviewPhotos.takeIf { it.isNotEmpty() }?.let { list ->
            val reviewsPhotosCount = list.size
            Row (
                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ){
                // At most four thumbnails; the fourth shows how many more there are
                list.forEachIndexed { photos_index,photos ->
                    if(photos_index<4){
                        if(photos_index>0){
                            Spacer(modifier =Modifier.fillMaxWidth().weight(2f).height(10.dp).background(Color.Transparent))
                        }
                        Box(
                            modifier = Modifier.fillMaxWidth().weight(23.5f).heightIn(max = 160.dp).clip(RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Each thumbnail fills its weighted width and keeps its aspect ratio
                            // through FillWidth. The parent Box caps its height at 160 dp and
                            // clips the corners.
                            SubcomposeAsyncImage(
                                model = photos,
                                imageLoader = imageLoader,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().background(Color.Transparent).clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    navController.navigate("orderReview/${review.orderId}")
                                },
                                contentScale = ContentScale.FillWidth,
                            ) {
                                SubcomposeAsyncImageContent()
                            }
                            // With more than four photos, the fourth thumbnail gets a translucent
                            // overlay counting the rest; for example, 7 photos show +3. With
                            // exactly four, no overlay appears. The overlay is also a tap target
                            // for the same route.
                            if(reviewsPhotosCount>4&&photos_index==3){
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(Gray500.copy(alpha = 0.8F))
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            navController.navigate("orderReview/${review.orderId}")
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Box(
                                        modifier =Modifier.size(30.dp).clip(CircleShape).background(Color.White),
                                        contentAlignment = Alignment.Center
                                    )
                                    {
                                        Text(text ="+${reviewsPhotosCount-4}",
                                            color = Color.Black,
                                            fontSize = 13.sp,
                                            fontWeight = FontWeight.Normal,
                                            textAlign = TextAlign.Center
                                        )
                                    }
                                }
                            }

                        }
                    }


                }
                // Each filler weighs 25.5, one thumbnail plus one gap, so fewer photos keep the
                // same thumbnail width. Two photos give 2 × 23.5 + 2 + 2 × 25.5 = 100. One photo
                // gives 23.5 + 3 × 25.5 = 100.
                if(reviewsPhotosCount<4){
                    for (i in 0..<(4-reviewsPhotosCount)){
                        Spacer(modifier =Modifier.fillMaxWidth().weight(25.5f).height(10.dp).background(Color.Transparent))
                    }
                }
            }
        }
        // Only an exact 0 shows the button. The button opens the same orderReview route as the
        // card's other tap targets.
        if(review.reviewId==0){
            Row (
                modifier = Modifier.fillMaxWidth().height(50.dp).background(Color.Transparent),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ){
                Button(
                    onClick = { navController.navigate("orderReview/${review.orderId}") },
                    shape = RoundedCornerShape(50),    // =50% percent
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Pink500
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, Pink500),
                    interactionSource = remember { MutableInteractionSource() },
                    modifier = Modifier.widthIn(min = 80.dp),
                ) {
                    Text(
                        text =stringResource(R.string.rate_now),
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
        // Bottom spacing that separates this card from the next item in the LazyColumn.
        Spacer(modifier =Modifier.fillMaxWidth().height(10.dp).background(Color.Transparent))

    }
}
