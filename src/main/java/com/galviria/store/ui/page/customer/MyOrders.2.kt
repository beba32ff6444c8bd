/*
 * Builds the customer's orders screen: a scrollable row of status tabs above a horizontal pager
 * with one order list per status, with pull-to-refresh and cancel, confirm-receipt and review
 * dialogs layered on top. All data is read from MyOrdersViewModel, and every user action goes back
 * to it through dispatch. The tab index and the pager page index must stay in step: a tab click
 * scrolls the pager, and each page change is reported back to the view model. Each page turns its
 * index into an order status code (0, 1, 3, 4, 8 or 11), passes that code to its list and records
 * it as the current status, which a refresh then reuses.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.MyOrdersViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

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
    // A pull dispatches RefreshOrders with myOrdersStates.status, which is the status last
    // recorded by the page on screen through UpdateStatesStatus.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = {
            viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.RefreshOrders(myOrdersStates.status))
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
    val statusRowState = LazyListState(ordersListStates.statusLazyRowIndex)
    // Keying on pagerState keeps a single collector alive across recompositions. snapshotFlow
    // emits the initial page and every later change, and collectLatest drops unfinished handling
    // when the page moves again. The value sent is the page index, not a status code.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collectLatest { page ->
            viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.ChangeOrdersListPage(page))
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
                    // Each tab label is the first component of its entry. The entry order must
                    // match the page order in the when below, because the same index selects both
                    // the tab and the page.
                    val statusList = ordersListStates.ordersListStatus.toList()
                    itemsIndexed(statusList) { index, status ->
                        val coroutineScope = rememberCoroutineScope()
                        // Only the tab whose index equals the pager's current page is drawn in
                        // Pink500.
                        Text(
                            text = status.first,
                            color = if (pagerState.currentPage == index) Pink500 else Color.Unspecified,
                            modifier = Modifier.clickable {
                                // The click only scrolls the pager. The view model learns of the
                                // new page through the snapshotFlow collector above.
                                coroutineScope.launch { pagerState.animateScrollToPage(index) }
                            }
                        )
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
                // Each branch renders the list for its status code and then dispatches
                // UpdateStatesStatus with that code. The dispatch runs as part of composition, so
                // it repeats every time the page recomposes, not only when the page first appears.
                when (page) {
                    0 -> {
                        OrdersListWidget(
                            navController, 0, ordersListAllStates,
                            ordersListStates.allListPageInfo, ordersListStates.allListEmpty,
                            countDownMapStates, loadMoreOrders, openCancelOrderDialog
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(0))
                    }
                    1 -> {
                        OrdersListWidget(
                            navController, 1, ordersListUnpaidStates,
                            ordersListStates.unpaidListPageInfo, ordersListStates.unpaidListEmpty,
                            countDownMapStates, loadMoreOrders, openCancelOrderDialog
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(1))
                    }
                    2 -> {
                        // Page 2 maps to status 3, so the page indices and the status codes
                        // diverge from here on.
                        OrdersListWidget(
                            navController, 3, ordersListProcessingStates,
                            ordersListStates.processingListPageInfo, ordersListStates.processingListEmpty,
                            emptyMap(), loadMoreOrders
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(3))
                    }
                    3 -> {
                        OrdersListWidget(
                            navController, 4, ordersListShippedStates,
                            ordersListStates.shippedListPageInfo, ordersListStates.shippedListEmpty,
                            emptyMap(), loadMoreOrders, null, openConfirmOrderReceiptDialog
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(4))
                    }
                    4 -> {
                        // Page 4 passes status 8, which matches initialPage sending status 8 to
                        // page 4.
                        OrdersListWidget(
                            navController, 8, ordersListCompletedStates,
                            ordersListStates.completedListPageInfo, ordersListStates.completedListEmpty,
                            emptyMap(), loadMoreOrders, null, openConfirmOrderReceiptDialog
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(8))
                    }
                    5 -> {
                        // Page 5 handles status 11 and, like page 2, passes only the load-more
                        // callback.
                        OrdersListWidget(
                            navController, 11, ordersListCanceledStates,
                            ordersListStates.canceledListPageInfo, ordersListStates.canceledListEmpty,
                            emptyMap(), loadMoreOrders
                        )
                        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.UpdateStatesStatus(11))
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
