/*
 * Keeps the state for a screen that lists a customer's order products in two groups, pending
 * review (status 1) and reviewed (status 2), each with its own snapshot list and paging info.
 * Construction either starts one request that fills both groups' first pages or, with no user
 * logged in, sends a navigation event to the login route. After that the UI drives everything
 * through dispatch: it can switch the selected status, load the next page of one group, or refresh
 * both. Lists and counts reach the UI through Compose state, while navigation and messages go out
 * through the event channel.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The status argument becomes the selected status only after the login check passes; otherwise the
 * default of 1 stays.
 */
class MyOrdersOrderReviewsViewModel(status: Int) : ViewModel() {

    /**
     * isLoading marks the first load started from init and isRefreshing marks a load started by
     * Refresh; the same fetch sets either one, chosen by its type argument.
     */
    data class MyOrdersOrderReviewsViewStates(
        val status: Int = 1,
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false
    )

    var myOrdersOrderReviewsViewStats by mutableStateOf(MyOrdersOrderReviewsViewStates())
        private set 

    /**
     * The default map pairs 0 with 1 and 1 with 2, the two status codes used throughout. The empty
     * flags are set only when a first page comes back with no items.
     */
    data class ReviewsListStates(
        val reviewsListStatus: Map<Int, Int> = mapOf(0 to 1, 1 to 2),
        val pendingReviewQty: Int = 0,
        val reviewedQty: Int = 0,
        val pendingReviewPageInfo: SingleReviewsListPageInfo = SingleReviewsListPageInfo(),
        val reviewedPageInfo: SingleReviewsListPageInfo = SingleReviewsListPageInfo(),
        val pendingReviewListEmpty: Boolean = false,
        val reviewedListEmpty: Boolean = false
    )

    var reviewsListStates by mutableStateOf(ReviewsListStates())
        private set 

    /**
     * loadMoreReviews asks for another page only while nextPage is greater than currentPage, so
     * the defaults (1, 0) mean there is nothing more to load.
     */
    data class SingleReviewsListPageInfo(
        val currentPage: Int = 1,
        val nextPage: Int = 0,
        val totalCount: Int = 0
    )

    /**
     * These are mutable state lists rather than replaced values, so Compose sees each clear and
     * add made in updateReviewsResponseData; callers can observe them but cannot swap the list.
     */
    var pendingReviewListStates = mutableStateListOf<OrderProductReviewItem>()
        private set
    var reviewedListStates = mutableStateListOf<OrderProductReviewItem>()
        private set

    /**
     * Holds the latest page request for each status, so both groups can page at once while a
     * second request for the same group is skipped until the first is no longer active.
     */
    private val loadMoreJobs = mutableMapOf<Int, Job>()

    sealed class MyOrdersOrderReviewsViewAction {
        data class UpdateOrderReviewsListStatus(val status: Int) : MyOrdersOrderReviewsViewAction()
        data class LoadMoreReviews(val status: Int) : MyOrdersOrderReviewsViewAction()
        data object Refresh : MyOrdersOrderReviewsViewAction()
    }

    sealed class MyOrdersOrderReviewsViewEvent {
        data object GoBack : MyOrdersOrderReviewsViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : MyOrdersOrderReviewsViewEvent()
        data class ShowMessage(val message: String) : MyOrdersOrderReviewsViewEvent()
    }

    /**
     * The channel is buffered, so events sent before the screen starts collecting, such as the
     * login redirect from init, wait in it; receiveAsFlow hands each event to a single collector.
     */
    private val _viewEvents = Channel<MyOrdersOrderReviewsViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(MyOrdersOrderReviewsViewEvent.GoBack)
    }

    private val navTo: suspend (route: String, popUpTo: Boolean) -> Unit =
        { route, popUpTo ->
            _viewEvents.send(
                MyOrdersOrderReviewsViewEvent.NavTo(route, popUpTo)
            )
        }

    private val showMessage: suspend (message: String) -> Unit =
        { message ->
            _viewEvents.send(
                MyOrdersOrderReviewsViewEvent.ShowMessage(message)
            )
        }

    init {
        // Without a login, no data request is made and only the login route is sent, with popUpTo
        // true.
        if (MicApplication.globalLoginState) {
            myOrdersOrderReviewsViewStats =
                myOrdersOrderReviewsViewStats.copy(status = status)
            getReviewsListAllStatusData(1) 
        } else {
            viewModelScope.launch {
                navTo("login", true)
            }
        }
    }

    /* Get Reviews List */
    private fun getReviewsListAllStatusData(type: Int = 1) {
        viewModelScope.launch {
            // One request returns the counts and the first page of both groups; type decides which
            // progress flag the start, catch and collect steps toggle.
            OrderRepository.getOrderProductsReviewsAllStatus().onStart {
                    myOrdersOrderReviewsViewStats = when (type) {
                        2 -> myOrdersOrderReviewsViewStats.copy(isRefreshing = true)
                        else -> myOrdersOrderReviewsViewStats.copy(isLoading = true)
                    }
                }.commonCatch(showMessage) {
                    myOrdersOrderReviewsViewStats = when (type) {
                        2 -> myOrdersOrderReviewsViewStats.copy(isRefreshing = false)
                        else -> myOrdersOrderReviewsViewStats.copy(isLoading = false)
                    }
                }.collect { response ->
                if (response.status == 100) {
                    reviewsListStates = reviewsListStates.copy(
                        pendingReviewQty = response.pendingReviewQty,
                        reviewedQty = response.reviewedQty
                    )
                    // Page 1 is passed for both groups, so each list is cleared and replaced
                    // rather than appended, which lets a refresh drop old items.
                    updateReviewsResponseData(
                        1, 1,
                        response.orderProductsListData.pendingReviewList.reviewsList,
                        response.orderProductsListData.pendingReviewList.currentPage,
                        response.orderProductsListData.pendingReviewList.nextPage,
                        response.orderProductsListData.pendingReviewList.totalCount
                    )
                    updateReviewsResponseData(
                        2, 1,
                        response.orderProductsListData.reviewedList.reviewsList,
                        response.orderProductsListData.reviewedList.currentPage,
                        response.orderProductsListData.reviewedList.nextPage,
                        response.orderProductsListData.reviewedList.totalCount
                    )
                }
                myOrdersOrderReviewsViewStats = when (type) {
                    2 -> myOrdersOrderReviewsViewStats.copy(isRefreshing = false)
                    else -> myOrdersOrderReviewsViewStats.copy(isLoading = false)
                }
            }
        }
    }

    private fun updateReviewsResponseData(
        status: Int,
        page: Int,
        reviewsList: List<OrderProductReviewItem>,
        currentPage: Int,
        nextPage: Int,
        totalCount: Int
    ) {
        // An empty later page leaves both the list and its page info as they are. Only an empty
        // first page sets the empty flag, and it clears items already shown.
        if (reviewsList.isNotEmpty()) {
            val pageInfo = SingleReviewsListPageInfo(currentPage, nextPage, totalCount)
            when (status) {
                1 -> {
                    // Only the first page replaces the list; later pages are appended after the
                    // items already there.
                    if (page == 1) pendingReviewListStates.clear()
                    reviewsList.forEach { reviewsListData ->
                        pendingReviewListStates.add(reviewsListData)
                    }
                    reviewsListStates = reviewsListStates.copy(pendingReviewPageInfo = pageInfo, pendingReviewListEmpty = false)
                }

                2 -> {
                    if (page == 1) reviewedListStates.clear()
                    reviewsList.forEach { reviewsListData ->
                        reviewedListStates.add(reviewsListData)
                    }
                    reviewsListStates = reviewsListStates.copy(reviewedPageInfo = pageInfo, reviewedListEmpty = false)
                }

                else -> {} // ignored
            }
        } else if (page == 1) { // first page is empty
            reviewsListStates = when (status) {
                1 -> {
                    pendingReviewListStates.clear()
                    // Resetting the page info to its defaults stops loadMoreReviews from
                    // requesting more pages of a list that is known to be empty.
                    reviewsListStates.copy(pendingReviewPageInfo = SingleReviewsListPageInfo(), pendingReviewListEmpty = true)
                }
                2 -> {
                    reviewedListStates.clear()
                    reviewsListStates.copy(reviewedPageInfo = SingleReviewsListPageInfo(), reviewedListEmpty = true)
                }
                else -> reviewsListStates.copy()
            }
        }
    }

    private fun loadMoreReviews(status: Int) {
        val (currentPage, nextPage) = when (status) {
            1 -> {
                Pair(
                    reviewsListStates.pendingReviewPageInfo.currentPage,
                    reviewsListStates.pendingReviewPageInfo.nextPage
                )
            }
            2 -> {
                Pair(
                    reviewsListStates.reviewedPageInfo.currentPage,
                    reviewsListStates.reviewedPageInfo.nextPage
                )
            }
            else -> {
                // An unknown status yields (0, 0), which fails the check below, so no request is
                // made.
                Pair(0, 0)
            }
        }
        // Example: with currentPage 1 and nextPage 2, page 2 is fetched. When it arrives, its own
        // page info replaces these values, and a reply such as currentPage 2, nextPage 0 ends
        // paging.
        if (nextPage > currentPage) { // a further page is available
            if (nextPage > 1 && loadMoreJobs[status]?.isActive != true) {
                getReviewsListData(status, nextPage)
            }
        }
    }

    private fun getReviewsListData(
        status: Int, 
        page: Int
    ) {
        // A non-positive status or page is dropped without a request.
        if (status > 0 && page > 0) {
            loadMoreJobs[status] = viewModelScope.launch {
                // Page size is fixed at 10. The blocks given to onStart and commonCatch are empty,
                // so paging touches neither progress flag.
                OrderRepository.getOrderProductsReviewsInStatus(status, page, 10).onStart {
                    }.commonCatch(showMessage) {
                    }.collect { response ->
                    if (response.status == 100) {
                        updateReviewsResponseData(
                            status, page,
                            response.reviewsList,
                            response.currentPage,
                            response.nextPage,
                            response.totalCount
                        )
                        
                    }
                }
            }
        }
    }

    private fun refreshReviewsList() {
        getReviewsListAllStatusData(2)
    }

    // update order reviews list status
    private fun updateOrderReviewsListStatus(
        status: Int
    ) {
        myOrdersOrderReviewsViewStats =
            myOrdersOrderReviewsViewStats
                .copy(status = status)
        // The selected status is written both to this screen's state and to the application-wide
        // value in MicApplication.
        MicApplication.globalOrderReviewsListStatus =
            status
    }

    /**
     * Single entry point for UI actions. Each action maps to one private method and returns at
     * once; any network work runs in viewModelScope.
     */
    fun dispatch(
        action: MyOrdersOrderReviewsViewAction
    ) {
        when (action) {
            is MyOrdersOrderReviewsViewAction.UpdateOrderReviewsListStatus -> {
                updateOrderReviewsListStatus(
                    action.status
                )
            }
            is MyOrdersOrderReviewsViewAction.LoadMoreReviews -> {
                loadMoreReviews(
                    action.status
                )
            }
            is MyOrdersOrderReviewsViewAction.Refresh -> {
                refreshReviewsList()
            }
        }
    }

}
