/*
 * Renders one page of a two-page order-reviews pager: page 0 shows the pending-review product list
 * and page 1 the reviewed list, each fed from its own snapshot list plus the page info and empty
 * flag held in ReviewsListStates. Both pages share one load-more callback that forwards a
 * requested page number to the view model, and each page then reports its list_status (1 or 2) to
 * the view model.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel.MyOrdersOrderReviewsViewAction
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel.ReviewsListStates

class OrderReviewsPageContent(
    private val viewModel: MyOrdersOrderReviewsViewModel,
    private val navController: NavController,
    private val pendingReviewListStates: SnapshotStateList<OrderProductReviewItem>,
    private val reviewsListStates: ReviewsListStates,
    private val reviewedListStates: SnapshotStateList<OrderProductReviewItem>,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // Keyed on viewModel, so the same lambda is reused across recompositions and is rebuilt
        // only if a different view model is passed in.
        val loadMoreReviews = remember<(Int) -> Unit>(viewModel) {
            { loadPage ->
                viewModel.dispatch(MyOrdersOrderReviewsViewAction.LoadMoreReviews(loadPage))
            }
        }
        // Any page other than 0 or 1 composes nothing and dispatches no status.
        when (page) {
            // list_status=1：待评价订单商品列表
            0 -> {
                OrderProductsReviewsList(
                    navController = navController,
                    index = 1,
                    reviewsList = pendingReviewListStates,
                    listPageInfo = reviewsListStates.pendingReviewPageInfo,
                    isEmpty = reviewsListStates.pendingReviewListEmpty,
                    onIndexChanged = loadMoreReviews,
                )

                // 通知 ViewModel 当前展示的是 list_status=1（待评价）
                viewModel.dispatch(
                    MyOrdersOrderReviewsViewAction.UpdateOrderReviewsListStatus(
                        status = 1
                    )
                )
            }

            // list_status=2：已评价订单商品列表
            1 -> {
                // The index 2 here matches the list_status 2 dispatched just below.
                OrderProductsReviewsList(
                    navController = navController,
                    index = 2,
                    reviewsList = reviewedListStates,
                    listPageInfo = reviewsListStates.reviewedPageInfo,
                    isEmpty = reviewsListStates.reviewedListEmpty,
                    onIndexChanged = loadMoreReviews,
                )
                // This dispatch runs during composition, so it repeats each time this page
                // recomposes, reporting status 2 again.
                viewModel.dispatch(
                    MyOrdersOrderReviewsViewAction.UpdateOrderReviewsListStatus(
                        status = 2
                    )
                )
            }
        }
    }
}
