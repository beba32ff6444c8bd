/*
 * Shows the customer's order list screen. MyOrdersUi colours the status bar, obtains a
 * MyOrdersViewModel built from the given id and passes it to OrdersListPageScreen. That screen
 * lays out a white Scaffold with a title bar whose back action pops navigation, a snackbar host
 * and the order list. It overlays a loading indicator whenever the model's state reports loading.
 * One-off view events from the model are collected into MyOrdersEventCollector, which holds the
 * nav controller, a coroutine scope tied to the composition and the scaffold state.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material.Surface
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MyOrdersViewModel
import com.galviria.store.viewmodel.customer.MyOrdersViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.dp
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Pink500
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.key
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galviria.store.data.model.order.OrdersListItem
import com.galviria.store.ui.theme.fontColor3
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.orange200
import com.galviria.store.ui.theme.pink100
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.TimeFormatUtil
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.CircularProgressIndicator
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galviria.store.data.model.order.OrderProductsItem
import androidx.compose.ui.window.Dialog
import com.galviria.store.ui.theme.Gray300

@Composable
fun MyOrdersUi(
    navController: NavController,
    id: Int = 0
) {
    // This runs on every recomposition, so the status bar is set back to white with dark icons
    // each time this function recomposes.
    rememberSystemUiController().setStatusBarColor(color = Color.White, darkIcons = true)
    // viewModel() returns the instance already stored for this owner when there is one, so the
    // factory and its id are used only on the first creation.
    val model: MyOrdersViewModel = viewModel(factory = MyOrdersViewModelFactory(id))
    OrdersListPageScreen(navController,model)

}
@Composable
fun OrdersListPageScreen(navController: NavController, viewModel: MyOrdersViewModel) {
    val states = viewModel.myOrdersStates
    val scaffoldState = rememberScaffoldState()
    val eventScope = rememberCoroutineScope()

    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when it leaves; collect suspends for as long as the flow is active.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(
            MyOrdersEventCollector(
                navController = navController,
                eventScope = eventScope,
                scaffoldState = scaffoldState
            )
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_my_orders),
                titleColor = Color.Black,
                backgroundColor = Color.White,
            ) { navController.navToBack() }
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        },
        backgroundColor = Color.White
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
                .background(Color.White),
            contentAlignment = Alignment.TopStart /* Content aligned to top */
        ) {
            OrdersListComponent(
                navController = navController,
                viewModel = viewModel,
            )

            // Loading is drawn after the list in the same Box, so it lies on top of the list while
            // isLoading is true.
            if (states.isLoading)
                Loading()
        }
    }
}

// Receives the one-off view events of the orders screen.
private class MyOrdersEventCollector(
    private val navController: NavController,
    private val eventScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<MyOrdersViewModel.MyOrdersViewEvent> {

    override suspend fun emit(value: MyOrdersViewModel.MyOrdersViewEvent) {
        OrdersListPageScreenCollector(navController, eventScope, scaffoldState).emit(value)
    }

}

/*
 * Builds the customer's orders screen: a scrollable row of status tabs above a horizontal pager
 * with one order list per status, with pull-to-refresh and cancel, confirm-receipt and review
 * dialogs layered on top. All data is read from MyOrdersViewModel, and every user action goes back
 * to it through dispatch. The tab index and the pager page index must stay in step: a tab click
 * scrolls the pager, and each page change is reported back to the view model. Each page turns its
 * index into an order status code (0, 1, 3, 4, 8 or 11), passes that code to its list and records
 * it as the current status, which a refresh then reuses.
 */
/**
 * The ExperimentalFoundationApi opt-in covers the pager APIs, and the ExperimentalMaterialApi
 * opt-in covers the pull-refresh APIs used below.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun OrdersListComponent(navController: NavController, viewModel: MyOrdersViewModel) {
    // myOrdersStates holds the screen-wide values: whether a refresh is running, the current
    // status, which dialog is open and the order id that dialog acts on.
    val myOrdersStates = viewModel.myOrdersStates
    val ordersListStates = viewModel.ordersListStates
    val ordersListAllStates = viewModel.ordersListAllStates
    val ordersListUnpaidStates = viewModel.ordersListUnpaidStates
    val ordersListProcessingStates = viewModel.ordersListProcessingStates
    val ordersListShippedStates = viewModel.ordersListShippedStates
    val ordersListCompletedStates = viewModel.ordersListCompletedStates
    val ordersListCanceledStates = viewModel.ordersListCanceledStates
    val countDownMapStates = viewModel.countDownTimerMapStates
    // isRefreshing drives both the gesture state and the indicator, so the spinner stays until the
    // view model clears the flag.
    val refreshing = myOrdersStates.isRefreshing
    // A pull dispatches Refresh with myOrdersStates.status, which is the status last
    // recorded by the page on screen through UpdateStatesStatus.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.Refresh(myOrdersStates.status))
        }
    )
    // Map the order status to the index of its tab in the pager
    val initialPage = when (myOrdersStates.status) {
        // For example, status 8 opens on page 4, and page 4 renders the list for status 8 again.
        // Any status not listed, including 0, starts on page 0.
        1 -> 1
        8 -> 4
        11 -> 5
        3 -> 2
        4 -> 3
        else -> 0
    }
    // The page count follows the number of status tabs, but the when below renders only pages 0 to
    // 5; any page beyond that shows nothing.
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { ordersListStates.ordersListStatus.size })
    // The tab row starts scrolled to the item at statusLazyRowIndex, taken from the view model's
    // state.
    val statusRowState = remember(ordersListStates.statusLazyRowIndex) { LazyListState(ordersListStates.statusLazyRowIndex) }
    // Keying on pagerState keeps a single collector alive across recompositions. snapshotFlow
    // emits the initial page and every later change, and collectLatest drops unfinished handling
    // when the page moves again. The row index sent is the page index; the status sent is the
    // page's status code from ordersListStatus.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.SetStatusLazyRowIndex(page))
            viewModel.ordersListStates.ordersListStatus[page]?.let { status ->
                viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(status))
            }
        }
    }
    // pullRefresh on the outer Box lets the whole screen react to the pull gesture. Children drawn
    // later in this Box sit above the tab row and pager.
    Box(
        Modifier.pullRefresh(pullRefreshState).fillMaxSize()
    ) {
        Column(Modifier.fillMaxSize()) {
            Box(
                Modifier.fillMaxWidth().background(Gray210)
            ) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 10.dp, end = 0.dp)
                        .background(Gray210),
                    state = statusRowState,
                    contentPadding = PaddingValues(vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The entry order must match the page order in the when below, because the
                    // same index selects both the tab and the page.
                    val statusList = ordersListStates.ordersListStatus.toList()
                    itemsIndexed(statusList) { index, _ ->
                        OrdersListComponentItem(statusList, pagerState, ordersListStates)(this, index)
                    }
                }
            }
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                val loadMoreOrders: (Int) -> Unit = { status ->
                    viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.LoadMoreOrders(status))
                }
                // Only the All and Unpaid pages receive this callback together with the countdown
                // map; the other pages get an empty map.
                val openCancelOrderDialog: (Int) -> Unit = { orderId ->
                    viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.OpenCancelOrderDialog(orderId))
                }
                // The Shipped and Completed pages pass null in the cancel slot so that this
                // callback lands in the next position.
                val openConfirmOrderReceiptDialog: (Int) -> Unit = { orderId ->
                    viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.OpenConfirmOrderReceiptDialog(orderId))
                }
                // Each branch renders the list for its status code; the collector above dispatches
                // UpdateStatesStatus with the current page's code.
                when (page) {
                    0 -> {
                        OrdersListWidget(
                            navController, 0, ordersListAllStates,
                            ordersListStates.allListPageInfo, ordersListStates.allListEmpty,
                            countDownMapStates, loadMoreOrders, openCancelOrderDialog
                        )
                    }
                    1 -> {
                        OrdersListWidget(
                            navController, 1, ordersListUnpaidStates,
                            ordersListStates.unpaidListPageInfo, ordersListStates.unpaidListEmpty,
                            countDownMapStates, loadMoreOrders, openCancelOrderDialog
                        )
                    }
                    2 -> {
                        // Page 2 maps to status 3, so the page indices and the status codes
                        // diverge from here on.
                        OrdersListWidget(
                            navController, 3, ordersListProcessingStates,
                            ordersListStates.processingListPageInfo, ordersListStates.processingListEmpty,
                            emptyMap(), loadMoreOrders
                        )
                    }
                    3 -> {
                        OrdersListWidget(
                            navController, 4, ordersListShippedStates,
                            ordersListStates.shippedListPageInfo, ordersListStates.shippedListEmpty,
                            emptyMap(), loadMoreOrders, null, openConfirmOrderReceiptDialog
                        )
                    }
                    4 -> {
                        // Page 4 passes status 8, which matches initialPage sending status 8 to
                        // page 4.
                        OrdersListWidget(
                            navController, 8, ordersListCompletedStates,
                            ordersListStates.completedListPageInfo, ordersListStates.completedListEmpty,
                            emptyMap(), loadMoreOrders, null, openConfirmOrderReceiptDialog
                        )
                    }
                    5 -> {
                        // Page 5 handles status 11 and, like page 2, passes only the load-more
                        // callback.
                        OrdersListWidget(
                            navController, 11, ordersListCanceledStates,
                            ordersListStates.canceledListPageInfo, ordersListStates.canceledListEmpty,
                            emptyMap(), loadMoreOrders
                        )
                    }
                    else -> {}
                }
            }
        }
        // The indicator is drawn after the Column so it overlays the top center. Its arguments are
        // the refreshing flag, the gesture state, the modifier, a Pink500 background and white
        // content.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            Pink500,
            Color.White
        )
        // The dialogs are drawn last so they appear above the lists. Each one acts on
        // orderIdInOperate, and each stays open until the view model clears its flag.
        if (myOrdersStates.openCancelOrderDialog) {
            // The first lambda forwards the order id and a flag telling CancelOrder whether to add
            // the order's products to the cart; the second lambda only closes the dialog.
            CancelOrderDialogWidget(myOrdersStates.orderIdInOperate, { orderId, addProductsToCart ->
                viewModel.dispatch(
                    MyOrdersViewModel.MyOrdersViewAction.CancelOrder(
                        orderId,
                        addProductsToCart
                    )
                )
            }, {
                viewModel.dispatch(
                    MyOrdersViewModel.MyOrdersViewAction.CloseCancelOrderDialog
                )
            })
        }
        if (myOrdersStates.openConfirmOrderReceiptDialog) {
            // Confirming dispatches ConfirmOrderReceipt for the stored id, while dismissing sends
            // the close action without touching the order.
            ConfirmOrderReceiptDialogWidget(
                myOrdersStates.orderIdInOperate,
                { orderId ->
                    viewModel.dispatch(
                        MyOrdersViewModel.MyOrdersViewAction.ConfirmOrderReceipt(
                            orderId
                        )
                    )
                }, {
                    viewModel.dispatch(
                        MyOrdersViewModel.MyOrdersViewAction.CloseConfirmOrderReceiptDialog
                    )
                })
        }
        if (myOrdersStates.openToReviewDialog) {
            // A single callback covers both outcomes: it reports whether the user chose to open a
            // review, along with a review status, and CloseToReviewDialog receives both values.
            ConfirmToReviewDialogWidget(myOrdersStates.orderIdInOperate) { isOpenReview, reviewStatus ->
                viewModel.dispatch(
                    MyOrdersViewModel.MyOrdersViewAction.CloseToReviewDialog
                        (isOpenReview, reviewStatus)
                )
            }
        }
    }
} // OrdersListComponent

/*
 * Renders one status tab of a customer's orders inside a full-screen white box. It shows an
 * empty-state image and message when the caller sets the flag, and a lazy list of rows when orders
 * exist. Paging and actions are passed into each row as callbacks, and the refresh helper sends
 * the tab's status to the view model.
 */
// Asks the view model to reload the list for the status held in the given state.
private fun refreshOrders(model: MyOrdersViewModel, states: MyOrdersViewModel.MyOrdersStates) {
    // The status comes from the passed state object, so the reload targets whichever tab that
    // state currently holds.
    model.dispatch(MyOrdersViewModel.MyOrdersViewAction.Refresh(states.status))
}

@Composable
fun OrdersListWidget(
    navController: NavController,
    status:Int,
    ordersList: List<OrdersListItem>,
    listPageInfo: MyOrdersViewModel.SingleOrdersListPageInfo,
    showNoResultsLayout: Boolean = false,
    productQuantityInCartList: Map<Int, Int> = emptyMap(),
    onLoadMore: (Int) -> Unit = {},
    onManageOrder: ((Int) -> Unit)? = {},
    onUpdateCartClick: (Int) -> Unit = {},
) {
    // Remembered across recompositions so the scroll position stays put when the list is replaced
    // after a refresh or a load-more. It is created even while the list is empty.
    val listState = rememberLazyListState()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        // This check and the list check below are independent, and Box stacks its children, so
        // each decides on its own input.
        if (showNoResultsLayout) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.orders_list_empty),
                    contentDescription = null,
                    modifier = Modifier
                        .size(180.dp)
                        .padding(top = 30.dp)
                )
                Text(
                    text = stringResource(R.string.text_no_results_found),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = fontColor3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    textAlign = TextAlign.Center
                )
            }
        }

        // With an empty list nothing is composed here, leaving only the empty-state layout, and
        // only if its flag is set.
        if (ordersList.isNotEmpty())
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(0.dp, 0.dp),
                state = listState) {
                itemsIndexed(ordersList) { index, item ->
                    key(ordersList[index].orderId.toString()+ "_" + ordersList[index].orderStatus) {
                        // Every row receives its index, the shared page info and onLoadMore. Any
                        // decision to fetch the next page is made inside MyOrdersItemRow, not
                        // here.
                        MyOrdersItemRow(navController,status,index, item, onLoadMore, listPageInfo, productQuantityInCartList, onManageOrder, onUpdateCartClick, ordersList)
                    }
                }
            }
    }
}

/**
 * One row of an orders list: the order card, a gap, and a check that asks for the next page when
 * the row is near the end of the loaded orders.
 */
@Composable
fun MyOrdersItemRow(
    navController: NavController,
    status: Int,
    index: Int,
    item: OrdersListItem,
    onLoadMore: (Int) -> Unit,
    listPageInfo: MyOrdersViewModel.SingleOrdersListPageInfo,
    countDownMap: Map<Int, Int>,
    cancelClick: ((Int) -> Unit)?,
    confirmClick: (Int) -> Unit,
    ordersList: List<OrdersListItem>
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        content = OrdersListWidgetContent(navController, item, countDownMap, cancelClick ?: {}, confirmClick)
    )
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(Gray210)
    )
    LaunchedEffect(ordersList.size) {
        ordersListLoadMore(ordersList, index, listPageInfo, onLoadMore, status)
    }
}

/*
 * Renders one order card in a customer's order list with Jetpack Compose: a status line, the order
 * number and date, one horizontal strip of product thumbnails, the item count and total, and
 * action buttons chosen by the order's status code. Everything shown is read from the
 * OrdersListItem passed in, except the countdown text, which comes from the timechange map keyed
 * by order id so a caller can tick the remaining seconds without replacing the order. Detail,
 * payment and review screens are opened directly through the NavController, while cancel and
 * confirm actions go back to the caller as the order id. Apart from remembered interaction sources
 * and per-button click timestamps, the card keeps no state of its own.
 */
/**
 * Draws a single order card. timechange maps an order id to its remaining seconds for the
 * countdown badge, and an id missing from it shows zeros. The callbacks default to no-ops, so a
 * caller may pass only the ones it needs.
 */
@Composable
fun OrderItem(
    navController: NavController,
    order: OrdersListItem,
    timechange: Map<Int, Int> = emptyMap(),
    onOrderClick: (Int) -> Unit = {},
    onCancelClick: (Int) -> Unit = {},       // 캔슬 버튼
    confirmClick: (Int) -> Unit = {}       // 구매확정 버튼
) {
    // 주문 상태에 따른 표시 색상 결정
    val statusColor = when (order.orderStatus) {
        // Codes 1 and 3 share orange and 4 and 8 share green, while every other code, including
        // unknown ones, falls to gray. The dot that uses this color only appears in the
        // non-countdown branch, so status 1 reaches it only when timeLeft is zero or below.
        1 -> orange200
        3 -> orange200
        4 -> green200
        8 -> green200
        else -> gray350  // 기타 상태 - 회색
    }

    val context = LocalContext.current
    // The loader gets a GIF-capable decoder so animated product images play in the thumbnails. It
    // is built here once per composition of the card and handed to every thumbnail painter below.
    val imageLoader = ImageLoader.Builder(context)   // 🎬 GIF 지원
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P), so older devices fall back to Coil's GifDecoder.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }

        }
        .build()

    // Together with indication = null below, this makes the whole card tappable without drawing a
    // ripple over it.
    val interactionSource = remember { MutableInteractionSource() }

    // 개별 주문 아이템
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(interactionSource =interactionSource, indication = null, enabled = true) {
                // The order id is a path segment, so order 1234 opens "orderDetail/1234". Buttons
                // inside the card consume their own taps, so pressing them does not also open the
                // detail screen.
                navController.navigate("orderDetail/${order.orderId}")  // 주문 상세 화면 이동
            }
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp)) // 주문 아이템 사이 여백
        Row(
            horizontalArrangement =Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The countdown badge needs both status 1 and a positive timeLeft. Status 1 with
            // timeLeft of 0 shows the plain dot and orderStatusText instead, like every other
            // status.
            if (order.orderStatus == 1 && order.timeLeft > 0) {
                // The 265dp pill holds a 170dp label segment at the start and a 95dp timer segment
                // at the end. Since 170 + 95 = 265, the two segments tile the pill exactly, and
                // the timer sits on the pink100 part.
                Box(
                    modifier = Modifier
                        .width(265.dp) // Box width
                        .height(30.dp) // Box height
                        .clip(CircleShape) // 전체 Box를 둥근 모양으로 클립
                        .background(pink100) // 전체 Box 배경
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .width(170.dp)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(topStart =14.dp, topEnd = 0.dp, bottomEnd = 14.dp, bottomStart = 14.dp))
                            .background(pink500) // 왼쪽 칸 배경색
                            .align(Alignment.TopStart) // 부모 Box의 시작에 정렬 (TopStart)
                    ) {
                        // 텍스트 1 (왼쪽 구간) 추가
                        Text(
                            text = "Awaiting Payment", // 텍스트 내용
                            color = Color.White, // 텍스트 색상 (배경색과 대비되도록)
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // The time text comes from timechange, not from order.timeLeft. The badge can
                    // therefore be visible while reading "00:00:00" when the caller has no entry
                    // for this id. The !! cannot throw, because the key was just checked and the
                    // map's values are non-null Int.
                    val time = if(timechange.containsKey(order.orderId)) {
                        val num = timechange[order.orderId]!!
                        // formatSecondsToHis splits the seconds into parts read under the keys
                        // "hours", "minutes" and "seconds". They are joined with colons exactly as
                        // returned, so any zero padding has to come from that helper.
                        val seconds = TimeFormatUtil.formatSecondsToHis(num)
                        "${seconds["hours"]}:${seconds["minutes"]}:${seconds["seconds"]}"
                    } else {
                        "00:00:00"
                    }
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .width(95.dp)
                            .fillMaxHeight()
                            .background(Color.Transparent) // 오른쪽 칸 배경색 (투명)
                            .align(Alignment.CenterEnd) // 부모 Box의 끝에 정렬 (CenterEnd)
                    ) {
                        // 텍스트 2 (오른쪽 구간) 추가
                        Text(
                            text = time, // 텍스트 내용
                            color = pink500, // 텍스트 색상
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // An 8dp dot tinted with statusColor sits before the server-supplied status text.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(statusColor)
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight()) // 점과 텍스트 사이 여백
                Text(
                    text = order.orderStatusText,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
        Row(
            horizontalArrangement =Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The string resource is used as a format pattern, with orderId as its only argument.
            Text(
                text = String.format(stringResource(id = R.string.text_order_number), order.orderId),
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(12.dp).fillMaxHeight()) // 주문 번호와 날짜 사이 여백
            Text(
                text = order.orderDate,
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray210)) // 구분선
        // Each product in orderProducts becomes one 90dp cell. An empty list leaves the strip
        // blank but still takes its full height.
        val items = order.orderProducts

        // A horizontal grid with GridCells.Fixed(1) gives a single row that scrolls sideways. The
        // 91dp height leaves just room for the 90dp cells.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(1), // 세로축으로 1개의 행만 고정
            contentPadding = PaddingValues(0.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(91.dp),  // 그리드 전체의 높이 설정 (상품 이미지 들어갈 공간)
            horizontalArrangement = Arrangement.spacedBy(10.dp),  // 가로축 간격 설정
            verticalArrangement = Arrangement.spacedBy(0.dp)  // 세로축 간격 설정 (1개 행이므로 필요 없음)
        ) {
            items(items) { orderitem ->

                Box(
                    modifier = Modifier.size(90.dp) // Box 자체 크기
                ) {
                    // 기존 이미지 URL은 하단에 배치 (만약 존재할 경우)
                    if(orderitem.productImage.isNotEmpty() && orderitem.productImage != "") {
                        // The request is remembered per image URL, so recompositions reuse it, and
                        // a different URL builds a new one.
                        val itemContext = LocalContext.current
                        val request = remember(orderitem.productImage) {
                            ImageRequest.Builder(itemContext)
                                .data(orderitem.productImage)
                                .build()
                        }

                        // The painter loads asynchronously through the GIF-capable loader and
                        // draws nothing until the image arrives.
                        val painter = rememberAsyncImagePainter(
                            model = request,
                            imageLoader = imageLoader // 🌟 GIF 전용 로더를 사용!
                        )
                        Image(
                            painter = painter, // 로딩된 이미지를 표시
                            contentDescription = null,
                            contentScale = ContentScale.Crop, // 이미지 크기 자동 조절 및 잘림 (꽉 채우기)
                            modifier = Modifier
                                .border(1.dp, gray210, RoundedCornerShape(4.dp))
                                .fillMaxSize()
                        )

                    }

                    // This Box is declared after the image, so the icon draws on top of it.
                    // Aligned to BottomEnd and then offset 8dp right and 8dp down, the 24dp circle
                    // sticks 8dp past the cell's bottom-right corner.
                    Box(
                        modifier = Modifier
                            .size(24.dp) // Box 자체 크기
                            .align(Alignment.BottomEnd) // 상위 Box 내에서 우측 하단 정렬
                            .offset(x = 8.dp, y = 8.dp) // 8dp씩 우측으로, 8dp씩 하단으로 밀어냄
                            .clip(CircleShape) // 원형 클립
                    ) {
                        Image(
                            painter = rememberVectorPainter(Icons.Outlined.AddCircle),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(gray350), // Tint for vector drawables
                            modifier = Modifier.fillMaxSize() // 부모 Box의 크기 채우기
                        )
                    }

                    // This check is the opposite of the one guarding the image above, so each cell
                    // shows either the loaded image or this placeholder text, never both.
                    if(orderitem.productImage.isEmpty() || orderitem.productImage == "") {
                        Text(
                            text = "Product Image",
                            color = gray350,
                            fontSize = 10.sp, // 텍스트 크기
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center) // Box 중앙에 정렬
                                .wrapContentSize(Alignment.Center), // 텍스트 자체의 정렬
                            lineHeight = 12.sp, // 줄 높이 설정
                        )
                    }
                }
            }
        }

        Row(
            horizontalArrangement =Arrangement.End,
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The item count and orderTotalText are shown as received, and no number formatting
            // happens here.
            Text(
                text = "${order.items} Items",
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End
            )
            Spacer(modifier = Modifier.width(6.dp).fillMaxHeight()) // 수량과 총액 사이 여백
            Text(
                text = "${stringResource(id = R.string.text_order_total)} ${order.orderTotalText}",
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End
            )
        }

        // Only codes 1, 8 and 4 get an action area. Any other status, including 3, which does get
        // an orange dot, ends the card after the totals row.
        when (order.orderStatus) {
            1 -> {
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                ) {

                    // Cancel is shown for every status-1 order whether or not payment is pending.
                    // It only reports the id through onCancelClick and leaves the cancel flow to
                    // the caller.
                    Button(
                        interactionSource = remember { MutableInteractionSource() },
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        border = BorderStroke(1.dp, pink500),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .widthIn(min = 80.dp),
                        onClick = {
                            onCancelClick(order.orderId)
                        }
                    ) {
                        Text(text = "Cancel", color = pink500)
                    }
                    // The Payment button appears only when waitingPayment is true, so a status-1
                    // order without it offers Cancel alone.
                    if( order.waitingPayment ) {
                        Button(
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                            border = BorderStroke(1.dp, pink500),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp),
                            onClick = {
                                when (order.orderPaymentMethod) {
                                    "paypal" -> {
                                        // The payment screen is chosen by orderPaymentMethod, and
                                        // each route carries the order id with type 5. The paypal
                                        // and authorizenet routes pass the type as a query
                                        // argument, and konbini passes it as path segments. A
                                        // method matching none of the three strings makes the
                                        // button do nothing.
                                        navController.navigate("paypalPaymentV2/${order.orderId}?type=5")
                                    }
                                    "konbini" -> {
                                        navController.navigate("konbiniPayment/id/${order.orderId}/type/5")
                                    }
                                    "authorizenet" -> {
                                        navController.navigate("authorizentnetPayment/${order.orderId}?type=5")
                                    }
                                }
                            }
                        ) {
                            Text(text = "Payment", color = Color.White)
                        }
                    }

                }
                // This 8dp gap ends the status-1 action area.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }
            8 -> {
                if (order.orderReceiptStatus == 0) { // 아직 수령 확인이 안된 주문건
                    // Receipt status 0 gets the Confirmation button, and any other receipt value
                    // falls to the Review button below.
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                    ) {
                        // Taps are debounced: a tap counts only when more than 1000 ms have passed
                        // since the last accepted one. With lastClickTime 0, a tap at 5000 passes
                        // because 4000 > 0. A tap at 5600 is dropped because 4600 is not above
                        // 5000, and one at 6001 passes because 5001 > 5000.
                        var lastClickTime by remember { mutableLongStateOf(0L) }

                        Button(
                            onClick = {
                                val currentTime = System.currentTimeMillis()
                                if (currentTime - 1000 > lastClickTime) {
                                    // The timestamp is updated only after confirmClick is called
                                    // for an accepted tap, so dropped taps do not extend the wait.
                                    confirmClick(order.orderId)
                                    lastClickTime = currentTime
                                }
                            },
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                            border = BorderStroke(1.dp, pink500),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp)
                        ) {
                            Text(text = "Confirmation", color = Color.White)
                        }
                    }
                }
                else {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                    ) {
                        // The color is pink500 only when reviewStatus is 1 and gray300 otherwise.
                        // It changes only the look, because both cases navigate to orderReview
                        // with the order id.
                        val reviewColor = if( order.reviewStatus == 1 )pink500 else gray300

                        Button(
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = reviewColor),
                            border = BorderStroke(1.dp, reviewColor),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp),
                            onClick = { navController.navigate("orderReview/${order.orderId}") }
                        ) {
                            Text(text = "Review", color = Color.White)
                        }
                    }
                }
                // One 8dp gap follows whichever status-8 variant was drawn.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }
            4 -> {
                // This uses the same 1000 ms debounce as the status-8 confirmation, with its own
                // remembered timestamp. The button sits directly in the Column rather than in an
                // end-aligned Row, so it takes the Column's default start alignment.
                var lastClickTime by remember { mutableLongStateOf(0L) }

                Button(
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1000 > lastClickTime) {
                            // As in the status-8 case, confirmClick receives only the order id,
                            // and the confirmation itself happens in the caller.
                            confirmClick(order.orderId)
                            lastClickTime = currentTime
                        }
                    },
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                    border = BorderStroke(1.dp, pink500),
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .widthIn(min = 80.dp)
                ) {
                    Text(text = "Confirmation", color = Color.White)
                }
                // This 8dp gap closes the card after the status-4 button.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }

            // 다른 상태는 버튼 없음 - 빈 영역으로 유지

        }


    }
}

/*
 * Renders the product image shown for each entry in the customer's order list, and defines order
 * actions that either navigate by the order's id or pass that id to a callback. The image
 * composable watches the image's load state and swaps in a placeholder, a spinner, or the loaded
 * picture. The helpers build route strings from orderId and hand them to the NavController.
 */
// Draws one ordered product's image, showing a loading placeholder while it loads
// or fails, or a spinner when no image loader is available.
@Composable
fun OrdersListProductItem(
    imageLoader: ImageLoader?,
    product: OrderProductsItem
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The image is held to a fixed 62 by 91 dp box on a white background, so placeholders and
        // loaded pictures occupy the same space.
        SubcomposeAsyncImage(
            model = product.productImage,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .size(62.dp, 91.dp)
                .padding(0.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = false
                ) { }
                .background(Color.White),
        ) {
            // Reading the painter state here makes this block recompose on each load-state change.
            val painterState = painter.state
            // Loading and Error share one branch, so a failed load keeps showing the placeholder
            // rather than a distinct error view.
            if (painterState is AsyncImagePainter.State.Loading ||
                painterState is AsyncImagePainter.State.Error
            ) {
                // let returns the Unit result of Image, which is non-null, so the spinner after ?:
                // appears only when imageLoader itself is null.
                imageLoader?.let { loader ->
                    val cartPlaceholderPainter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_category_products_list_gif,
                        imageLoader = loader,
                    )
                    Image(
                        painter = cartPlaceholderPainter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .padding(0.dp)
                            .fillMaxWidth()
                            .heightIn(min = 91.dp)
                    )
                } ?: CircularProgressIndicator()
            } else {
                // Any other state, Success or Empty, draws the content the outer image resolved.
                SubcomposeAsyncImageContent()
            }
        }
    }
}

private fun OrdersListItem.openOrderDetail(
    navController: NavController,
) {
    // The route embeds orderId and always adds the query type=2.
    navController.navigate("orderDetail/${this.orderId}?type=2")
}

private fun OrdersListItem.selectOrder(
    onOrderId : (Int) -> Unit,
) {
    // Nothing is navigated here; the caller's callback receives the raw orderId.
    onOrderId(orderId)
}

private fun OrdersListItem.openOrderReview(
    navController: NavController,
): Unit {
    // The review route carries only orderId, with no query parameters.
    navController.navigate("orderReview/${this.orderId}")
}

/*
 * Shows a modal confirmation for cancelling one order, and only while orderId is above zero; the
 * caller owns that value and hides the dialog by setting it to zero or below. The first button
 * calls cancelAddProductsToCart with the order id and code 1. The second calls it with the same id
 * and code 2, so the caller tells the two choices apart only by that second argument. The third
 * button, a back press or a tap outside the dialog call closeDialog. No button changes orderId
 * itself, so the callbacks must do it or the dialog stays open.
 */
// Cancel-order dialog: shows the confirmation text and three buttons that cancel the order
// and add its products to the cart, only cancel the order, or close the dialog.
@Composable
fun CancelOrderDialogWidget(
    orderId: Int,
    cancelAddProductsToCart: (Int, Int) -> Unit,
    closeDialog: () -> Unit,
) {
    // Cancel Order Dialog Widget
    if (orderId > 0) {
        // Dismissal goes to the same closeDialog as the third button, so every way out that is not
        // a cancel choice takes one path. The guard around this call means the Dialog and the
        // remembered interaction sources inside it leave composition as soon as orderId drops to
        // zero or below.
        Dialog(onDismissRequest = { closeDialog() }) {
            // The box has a fixed size of 310 by 280 dp. The column inside uses 40 dp of vertical
            // padding, 56 dp of spacers and 135 dp for the three buttons, which leaves about 49 dp
            // for the message. At default font scale that fits one 26 sp line but not two, and
            // clip cuts off anything taller. Change these heights together with the text or the
            // spacers.
            Box(modifier = Modifier.width(310.dp).height(280.dp)
                .clip(RoundedCornerShape(16.dp)).background(Color.White),
                contentAlignment = Alignment.TopStart) {

                // Children stack from the top and are centred horizontally. The buttons fill the
                // width, so centring mostly affects the message text.
                Column(modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // Are You Sure Message
                    Text(text = stringResource(R.string.order_sure_to_cancel_return_to_cart),
                        fontSize = 15.sp, fontWeight = FontWeight.Normal, color = Color.Black,
                        textAlign = TextAlign.Center, lineHeight = 26.sp)

                    // This 20 dp gap separates the message from the first button and is counted in
                    // the 280 dp height budget.
                    Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))

                    // Cancel And Add Products To Cart Button
                    Button(onClick = {
                        cancelAddProductsToCart(orderId, 1)
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, pink500), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = pink500)) {

                        // Cancel And Add Products To Cart Button Text
                        Text(text = stringResource(R.string.order_cancel_and_add_products_to_cart),
                            fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.Normal)
                    }

                    // The 18 dp gap between the two cancel buttons is also part of the fixed
                    // height budget.
                    Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))

                    // Ok, Cancel Order Button
                    Button(onClick = {
                        cancelAddProductsToCart(orderId, 2)
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, pink500), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {

                        // Ok, Cancel Order Button Text
                        Text(text = stringResource(R.string.order_ok_cancel_order),
                            fontSize = 14.sp, color = pink500, fontWeight = FontWeight.Normal)
                    }

                    // The last 18 dp gap sits above the dismiss button, whose white border on a
                    // white fill makes it look like plain text.
                    Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))

                    // Don't Cancel Order Button
                    Button(onClick = {
                        closeDialog()
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, Color.White), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {

                        // Don't Cancel Order Button Text
                        Text(text = stringResource(R.string.order_dont_cancel_order),
                            fontSize = 14.sp, color = pink500, fontWeight = FontWeight.Normal)
                    }
                }
            }
        }
    }
}

/*
 * Renders a modal confirmation prompt for one order and reports the customer's choice back through
 * two callbacks. The caller owns all state: it decides when to show the prompt by passing a
 * positive id, and it must hide the prompt itself by passing a non-positive id or by no longer
 * calling it. Neither button dismisses anything on its own.
 */
// Dialog asking the customer to confirm the receipt of an order. It shows the
// confirmation text and two buttons: one that confirms the order by its id and one
// that closes the dialog. Nothing is shown when the order id is not positive.
@Composable
fun ConfirmOrderReceiptDialogWidget(
	orderId: Int,
	confirm: (rentalId: Int) -> Unit,
	closeDialog: () -> Unit,
) {
	
	// Returning before Dialog means no window is created at all, so an id of 0 or -1 shows nothing
	// and no callback can fire.
	if (orderId <= 0) return
	
	// Back presses and taps outside the window go to the same closeDialog callback as the cancel
	// button, so every way out is handled the same.
	Dialog(onDismissRequest = closeDialog) {
		// The size is fixed, so the text must fit what the other items leave: two 45dp buttons and
		// spacers of 20dp and 18dp take 128dp of the 230dp, leaving about 102dp.
		Box(
			modifier = Modifier
				.width(310.dp)
				.height(230.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(Color.White),
			contentAlignment = Alignment.TopStart
		) {
			Column(
				modifier = Modifier
					.fillMaxSize()
					.padding(horizontal = 16.dp),
				horizontalAlignment = Alignment.CenterHorizontally,
				verticalArrangement = Arrangement.Center
			) {
				
				Text(
					text = stringResource(R.string.order_sure_to_confirm_delivery),
					color = Color.Black,
					fontSize = 15.sp,
					fontWeight = FontWeight.Normal,
					textAlign = TextAlign.Center,
					lineHeight = 26.sp
				)
				Spacer(modifier = Modifier
					.fillMaxWidth()
					.height(20.dp))
				// Passes the id that was captured when the dialog was composed; this button does
				// not close the dialog.
				Button(
					onClick = {
						confirm(orderId)
					},
					modifier = Modifier
						.fillMaxWidth()
						.height(45.dp),
					interactionSource = remember { MutableInteractionSource() },
					shape = RoundedCornerShape(50),
					elevation = null,
					colors = ButtonDefaults.buttonColors(backgroundColor = Pink500),
					border = BorderStroke(1.dp, color = Pink500)
				) {
					Text(
						text = stringResource(R.string.ok),
						fontSize = 15.sp,
						fontWeight = FontWeight.Bold,
						color = Color.White,
					)
				}
				Spacer(modifier = Modifier
					.fillMaxWidth()
					.height(18.dp))
				// Only closes the dialog and never calls confirm.
				Button(
					onClick = {
						closeDialog()
					},
					modifier = Modifier
						.fillMaxWidth()
						.height(45.dp),
					interactionSource = remember { MutableInteractionSource() },
					shape = RoundedCornerShape(50),
					elevation = null,
					colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
					border = BorderStroke(1.dp, color = Gray300)
				) {
					Text(
						text = stringResource(R.string.cancel),
						fontSize = 15.sp,
						fontWeight = FontWeight.Normal,
						color = Color.Black,
					)
				}
			}
		}
	}
}
