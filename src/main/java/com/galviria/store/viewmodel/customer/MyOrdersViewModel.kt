/*
 * Backs a customer's order list screen that groups orders by the status codes 0, 1, 3, 4, 8 and
 * 11, and keeps a separate paged list for each code. The screen sends MyOrdersViewAction values to
 * dispatch. Each action either changes dialog and tab state in myOrdersStates and
 * ordersListStates, or launches a coroutine in viewModelScope that calls a loading or request
 * function with this view model. A fetched page comes back through updateOrdersResponseData, which
 * stores its page info, clears the list on page 1 and appends the orders. Unpaid orders also get a
 * per-order countdown in seconds, and navigation and messages leave through the viewEvents flow.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.order.OrdersListItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The status argument only seeds myOrdersStates.status; the first load in init does not receive
 * it.
 */
class MyOrdersViewModel(status: Int) : ViewModel() {

    // 页面状态数据类
    data class MyOrdersStates(
        val status: Int = 0, // 当前订单列表状态
        val orderIdInOperate: Int = 0, // 正在操作的订单ID
        // 底部弹窗相关状态
        val openCancelOrderDialog: Boolean = false,  // 是否打开取消订单弹窗
        val openConfirmOrderReceiptDialog: Boolean = false,  // 是否打开确认收货弹窗
        val openToReviewDialog: Boolean = false,  // 是否打开评价提示弹窗
        // 请求相关状态
        val isRefreshing: Boolean = false, // 刷新（下拉）请求
        val isLoading: Boolean = false, // 加载（上拉）请求
    )
    /**
     * Held as Compose state and replaced whole with copy(), so any composable that reads it
     * recomposes. Only code inside this module can assign it.
     */
    var myOrdersStates by mutableStateOf(MyOrdersStates())
        internal set

    /**
     * ordersListStatus maps a tab position to the status code used everywhere else in this class,
     * for example tab 2 to code 3 and tab 5 to code 11.
     */
    data class OrdersListStates(
        val ordersListStatus: Map<Int, Int> = mapOf(
            0 to 0,
            1 to 1,
            2 to 3,
            3 to 4,
            4 to 8,
            5 to 11,
        ),
        val allQty: Int = 6, // 全部
        val unpaidQty: Int = 0, // 待付款
        val processQty: Int = 0, // 待发货
        val shippedQty: Int = 0, // 待收货
        val completedQty: Int = 0, // 已完成
        val canceledQty: Int = 0, // 已取消
        val noReviewQty: Int = 0, // 待评价
        // 各列表分页信息
        val allListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        val unpaidListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        val processingListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        val shippedListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        val completedListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        val canceledListPageInfo: SingleOrdersListPageInfo = SingleOrdersListPageInfo(),
        // 是否为空列表
        val allListEmpty: Boolean = false,
        val unpaidListEmpty: Boolean = false,
        val processingListEmpty: Boolean = false,
        val shippedListEmpty: Boolean = false,
        val completedListEmpty: Boolean = false,
        val canceledListEmpty: Boolean = false,
        // 选项卡滚动位置
        val statusLazyRowIndex: Int = 0
    )

    /**
     * With the defaults currentPage 1 and nextPage 0, loadMoreOrders sends no request until a
     * non-empty response has stored page info.
     */
    data class SingleOrdersListPageInfo(
        val currentPage: Int = 1,
        val nextPage: Int = 0,
        val totalCount: Int = 0
    )
    /**
     * Holds per-status paging, the empty flags and the tab row scroll index; every change replaces
     * it through copy().
     */
    var ordersListStates by mutableStateOf(OrdersListStates())
        internal set
    /**
     * One snapshot list per status code. A page-1 response replaces the contents and a later page
     * appends to them, so the lists grow across load-more calls.
     */
    val ordersListAllStates = mutableStateListOf<OrdersListItem>()
    val ordersListUnpaidStates = mutableStateListOf<OrdersListItem>()
    val ordersListProcessingStates = mutableStateListOf<OrdersListItem>()
    val ordersListShippedStates = mutableStateListOf<OrdersListItem>()
    val ordersListCompletedStates = mutableStateListOf<OrdersListItem>()
    val ordersListCanceledStates = mutableStateListOf<OrdersListItem>()

    // Unpaid Order Page Countdown Timer States
    val countDownTimerMapStates = mutableStateMapOf<Int, Int>() // Int: order_id, Int: time_left(second)
    /**
     * Not observable state. It keeps the running coroutine for each order so that a new countdown
     * for the same order can cancel the old one.
     */
    private val countDownJobs = mutableMapOf<Int, Job>() // Int: order_id, Job: running countdown

    /**
     * The jobs are cancelled before the map is cleared, so no loop that is still running can write
     * a stale value back into the cleared map.
     */
    private fun clearCountDowns() {
        countDownJobs.values.forEach { it.cancel() }
        countDownJobs.clear()
        countDownTimerMapStates.clear()
    }


    /************************   Now, It is View Actions and Events   ************************/
    /************************   Now, It is View Actions and Events   ************************/
    /************************   Now, It is View Actions and Events   ************************/

    // Define Screen's Actions
    sealed class MyOrdersViewAction {
        // 初始化；刷新订单列表
        data class Refresh(val status: Int) : MyOrdersViewAction()
        // 加载更多数据
        data class LoadMoreOrders(val status: Int) : MyOrdersViewAction()
        // 打开取消订单确认弹窗
        data class OpenCancelOrderDialog(val orderId: Int) : MyOrdersViewAction()
        /**
         * Carries no data because closing always resets orderIdInOperate to 0.
         */
        data object CloseCancelOrderDialog : MyOrdersViewAction()
        // 取消订单
        data class CancelOrder(val orderId: Int, val productsAddToCart: Int) : MyOrdersViewAction()
        // 记录状态选项卡滚动位置
        data class SetStatusLazyRowIndex(val index: Int) : MyOrdersViewAction()
        // 打开确认收货确认弹窗
        data class OpenConfirmOrderReceiptDialog(val orderId: Int) : MyOrdersViewAction()
        data object CloseConfirmOrderReceiptDialog : MyOrdersViewAction()
        // 确认收货
        data class ConfirmOrderReceipt(val orderId: Int) : MyOrdersViewAction()
        // 打开评论订单提醒弹窗
        data class OpenToReviewDialog(val orderId: Int) : MyOrdersViewAction()
        // 关闭评论订单提醒弹窗
        data class CloseToReviewDialog(val toReview: Boolean, val orderId: Int) : MyOrdersViewAction()
        // 更新当前订单列表状态
        data class UpdateStatesStatus(val status: Int) : MyOrdersViewAction()
    }

    // Define Screen's Events
    sealed class MyOrdersViewEvent {
        data class NavTo (val route: String) : MyOrdersViewEvent()    // 跳转
        data class ShowMessage(val message: String) : MyOrdersViewEvent()    // 提示消息
    }

    // Events Util: NavTo, ShowMessage
    private val _viewEvents = Channel<MyOrdersViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector. Because of the BUFFERED capacity, send
     * waits only when the buffer is full, so events sent before the screen starts collecting are
     * kept.
     */
    val viewEvents = _viewEvents.receiveAsFlow()
    /**
     * Suspending, so every caller in this class wraps it in viewModelScope.launch.
     */
    private val navTo: suspend (String) -> Unit = { route ->
        _viewEvents.send(MyOrdersViewEvent.NavTo(route))
    }
    /**
     * Internal, so code in this module outside the class can also post a message through it.
     */
    internal val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(MyOrdersViewEvent.ShowMessage(message))
    }

    // Handle Actions function
    fun dispatch(action: MyOrdersViewAction) {
        // Lists every MyOrdersViewAction subclass, so adding an action without a branch here fails
        // to compile.
        when (action) {
            is MyOrdersViewAction.Refresh -> refreshOrdersList(action.status)
            is MyOrdersViewAction.LoadMoreOrders -> loadMoreOrders(action.status)
            is MyOrdersViewAction.OpenCancelOrderDialog -> openCancelOrderDialog(action.orderId)
            is MyOrdersViewAction.CloseCancelOrderDialog -> closeCancelOrderDialog()
            is MyOrdersViewAction.CancelOrder -> cancelOrder(action.orderId, action.productsAddToCart)
            is MyOrdersViewAction.SetStatusLazyRowIndex -> setStatusLazyRowIndex(action.index)
            is MyOrdersViewAction.ConfirmOrderReceipt -> confirmOrderReceipt(action.orderId)
            is MyOrdersViewAction.OpenConfirmOrderReceiptDialog -> openConfirmOrderReceiptDialog(action.orderId)
            is MyOrdersViewAction.CloseConfirmOrderReceiptDialog -> closeConfirmOrderReceiptDialog()
            is MyOrdersViewAction.OpenToReviewDialog -> openToReviewDialog(action.orderId)
            is MyOrdersViewAction.CloseToReviewDialog -> closeToReviewDialog(action.toReview, action.orderId)
            is MyOrdersViewAction.UpdateStatesStatus -> updateStatesStatus(action.status)
        }
    }


    /************************   Now, It is View Actions Handle functions - For Requests   *****/
    /************************   Now, It is View Actions Handle functions - For Requests   *****/
    /************************   Now, It is View Actions Handle functions - For Requests   *****/

    init {
        // 设置当前选项卡状态
        myOrdersStates = myOrdersStates.copy(status = status)

        // Property initializers and init blocks run in declaration order. This block sits after
        // _viewEvents and navTo so that both exist when it uses them. A logged-out user is sent to
        // the "login" route and nothing is loaded.
        if (!MicApplication.globalLoginState) {
            viewModelScope.launch {
                navTo("login")
            }
        } else {
            getOrdersListInStatusData()
        }
    }

    // 获取活动订单列表相关：实时状态、最新一页订单列表；初始化、刷新调用
    private fun getOrdersListInStatusData() {
        // A refresh also goes through here, so a logged-out user gets no request.
        if (!MicApplication.globalLoginState) return

        viewModelScope.launch {
            // Passes this view model itself, with a page size of 10 for the first page.
            loadOrdersListInStatus(
                pageSize = 10,
                viewModel = this@MyOrdersViewModel
            )
        }
    }

    // 获取订单列表下一页；上拉加载更多调用
    internal fun getOrdersListData(
        status: Int,
        page: Int,
        loadingType: Int = 1
    ) {
        // A negative status or a page of 0 or less is ignored, so nothing is launched.
        if (status < 0 || page <= 0) return

        viewModelScope.launch {
            loadOrdersListData(
                status = status,
                page = page,
                pageSize = 10,
                viewModel = this@MyOrdersViewModel,
                loadingType = loadingType
            )
        }
    }

    // 請求订单列表数据后UI处理
    internal fun updateOrdersResponseData(
        status: Int,
        page: Int,
        ordersList: List<OrdersListItem>,
        currentPage: Int,
        nextPage: Int,
        totalCount: Int
    ) {
        // Non-empty page: page info and the empty flag change only for the matching status code.
        if (ordersList.isNotEmpty()) {
            val singlePageInfo = SingleOrdersListPageInfo(
                currentPage = currentPage,
                nextPage = nextPage,
                totalCount = totalCount
            )
            // A status code outside these six branches, such as 2, leaves all state unchanged.
            when (status) {
                0 -> {
                    ordersListStates = ordersListStates.copy(allListPageInfo = singlePageInfo, allListEmpty = false)

                    // Page 1 means a fresh load, so the old orders go first and the page does not
                    // duplicate them.
                    if (page == 1) {
                        // clear order list when refreshing
                        ordersListAllStates.clear()
                    }
                    ordersList.forEach { orders ->
                        ordersListAllStates.add(orders)
                    }
                }
                1 -> {
                    ordersListStates = ordersListStates.copy(unpaidListPageInfo = singlePageInfo, unpaidListEmpty = false)

                    // Clearing the unpaid list also stops every countdown, because the new page
                    // brings fresh timeLeft values.
                    if (page == 1) {
                        ordersListUnpaidStates.clear()
                        clearCountDowns()
                    }
                    ordersList.forEach { orders ->
                        ordersListUnpaidStates.add(orders)

                        // Orders with timeLeft 0 or less get no entry and no countdown.
                        if (orders.timeLeft > 0) {
                            // refresh count down timer Map
                            countDownTimerMapStates.remove(orders.orderId)
                            // The stored value is the starting point that unpaidOrderCountDown
                            // reads when its coroutine starts.
                            countDownTimerMapStates[orders.orderId] = orders.timeLeft

                            // to Start Unpaid Order Page Count Down
                            unpaidOrderCountDown(orders.orderId)
                        }
                    }
                }
                3 -> {
                    ordersListStates = ordersListStates.copy(processingListPageInfo = singlePageInfo, processingListEmpty = false)

                    if (page == 1) {
                        ordersListProcessingStates.clear()
                    }
                    ordersList.forEach { orders ->
                        ordersListProcessingStates.add(orders)
                    }
                }
                4 -> {
                    ordersListStates = ordersListStates.copy(shippedListPageInfo = singlePageInfo, shippedListEmpty = false)

                    if (page == 1) {
                        ordersListShippedStates.clear()
                    }
                    ordersList.forEach { orders ->
                        ordersListShippedStates.add(orders)
                    }
                }
                8 -> {
                    ordersListStates = ordersListStates.copy(completedListPageInfo = singlePageInfo, completedListEmpty = false)

                    if (page == 1) {
                        ordersListCompletedStates.clear()
                    }
                    ordersList.forEach { orders ->
                        ordersListCompletedStates.add(orders)
                    }
                }
                11 -> {
                    ordersListStates = ordersListStates.copy(canceledListPageInfo = singlePageInfo, canceledListEmpty = false)

                    if (page == 1) {
                        ordersListCanceledStates.clear()
                    }
                    ordersList.forEach { orders ->
                        ordersListCanceledStates.add(orders)
                    }
                }
            }
        } else {
            // 返回空数据
            if (page == 1) {
                // 第一页为刷新请求；空回应时显示空界面
                ordersListStates = when (status) {
                    // Empty reply on page 1: the list is cleared and its empty flag is set. An
                    // empty reply for a later page changes nothing, and the page info stays as it
                    // was.
                    0 -> ordersListStates.copy(allListEmpty = true).also { ordersListAllStates.clear() }
                    1 -> {
                        ordersListUnpaidStates.clear()
                        // Same as in the non-empty branch: no countdown may outlive the cleared
                        // unpaid list.
                        clearCountDowns()
                        ordersListStates.copy(unpaidListEmpty = true)
                    }
                    3 -> ordersListStates.copy(processingListEmpty = true).also { ordersListProcessingStates.clear() }
                    4 -> ordersListStates.copy(shippedListEmpty = true).also { ordersListShippedStates.clear() }
                    8 -> ordersListStates.copy(completedListEmpty = true).also { ordersListCompletedStates.clear() }
                    11 -> ordersListStates.copy(canceledListEmpty = true).also { ordersListCanceledStates.clear() }
                    else -> ordersListStates
                }
            }
        }
    }

    // 刷新：重新获取各状态订单列表
    private fun refreshOrdersList(status: Int) {
        // The status argument is not used. Every refresh runs the same first-page load through
        // getOrdersListInStatusData.
        getOrdersListInStatusData()
    }

    // 上拉加载更多订单
    private fun loadMoreOrders(status: Int) {
        // Both values are read from the stored page info of the given status and decide whether
        // another page exists.
        val currentPage: Int
        val nextPage: Int
        when (status) {
            0 -> {
                currentPage = ordersListStates.allListPageInfo.currentPage
                nextPage = ordersListStates.allListPageInfo.nextPage
            }
            1 -> {
                currentPage = ordersListStates.unpaidListPageInfo.currentPage
                nextPage = ordersListStates.unpaidListPageInfo.nextPage
            }
            3 -> {
                currentPage = ordersListStates.processingListPageInfo.currentPage
                nextPage = ordersListStates.processingListPageInfo.nextPage
            }
            4 -> {
                currentPage = ordersListStates.shippedListPageInfo.currentPage
                nextPage = ordersListStates.shippedListPageInfo.nextPage
            }
            8 -> {
                currentPage = ordersListStates.completedListPageInfo.currentPage
                nextPage = ordersListStates.completedListPageInfo.nextPage
            }
            11 -> {
                currentPage = ordersListStates.canceledListPageInfo.currentPage
                nextPage = ordersListStates.canceledListPageInfo.nextPage
            }
            else -> {
                // An unknown status gives 0 and 0, so the check below fails and no request is
                // sent.
                currentPage = 0
                nextPage = 0
            }
        }
        // A request is sent only when the stored next page lies past the current one. Example:
        // current 1 and next 2 requests page 2 with loadingType 2. Next 0 (the default or no
        // further page) or next equal to current sends nothing.
        if (nextPage > currentPage && nextPage > 1) {
            getOrdersListData(status, nextPage, 2)
        }
    }

    // Unpaid Orders Page Count Down
    private fun unpaidOrderCountDown(orderId: Int) {
        // Stops an older loop for this order so that two coroutines never tick down the same
        // entry.
        countDownJobs[orderId]?.cancel()
        countDownJobs[orderId] = viewModelScope.launch {
            // If the entry was removed before the coroutine started, for example by
            // clearCountDowns, the job ends at once.
            var time = countDownTimerMapStates[orderId] ?: return@launch
            // Ticks once per second from the stored value down to 0, then removes the entry after
            // the second that follows 0. For example, a start of 3 publishes 3, 2, 1, 0 and
            // removes the order about 4 seconds later. Each refresh launches a new coroutine per
            // order and cancels any older loop for the same order.
            while (time > -1) {
                countDownTimerMapStates[orderId] = time
                delay(1000)
                // The check runs after the delay, so 0 stays visible for a full second before the
                // entry is removed.
                if (time == 0) {
                    countDownTimerMapStates.remove(orderId)
                }
                time--
            }
        }
    }

    // 取消订单：打开确认弹窗
    private fun openCancelOrderDialog(orderId: Int) {
        // Order id 0 means no order in operation (the close functions reset to it), so ids of 0 or
        // less are rejected.
        if (orderId <= 0) return

        myOrdersStates = myOrdersStates.copy(
            orderIdInOperate = orderId,
            openCancelOrderDialog = true
        )
    }

    // 关闭取消订单弹窗
    private fun closeCancelOrderDialog() {
        // Clears the operated order together with the dialog flag so that a stale id cannot carry
        // over to another dialog.
        myOrdersStates = myOrdersStates.copy(orderIdInOperate = 0, openCancelOrderDialog = false)
    }

    // 取消订单推送
    private fun cancelOrder(orderId: Int, productsAddToCart: Int) {
        // Takes the id directly from the action, not from orderIdInOperate.
        if (orderId <= 0) return

        viewModelScope.launch {
            cancelOrderRequest(orderId, productsAddToCart, this@MyOrdersViewModel)
        }
    }

    // 记忆状态栏所在的位置
    private fun setStatusLazyRowIndex(index: Int) {
        // Stored so the status tab row can return to its scroll position.
        ordersListStates = ordersListStates.copy(statusLazyRowIndex = index)
    }

    // 确认收货：打开确认弹窗
    private fun openConfirmOrderReceiptDialog(orderId: Int) {
        // Same rule as the cancel dialog: ids of 0 or less open nothing.
        if (orderId <= 0) return

        myOrdersStates = myOrdersStates.copy(
            orderIdInOperate = orderId,
            openConfirmOrderReceiptDialog = true
        )
    }

    // 关闭确认收货弹窗
    internal fun closeConfirmOrderReceiptDialog() {
        // Internal, so code in this module outside the class can close the dialog as well as
        // dispatch.
        myOrdersStates = myOrdersStates.copy(orderIdInOperate = 0, openConfirmOrderReceiptDialog = false)
    }

    // 确认收货推送
    private fun confirmOrderReceipt(orderId: Int) {
        if (orderId <= 0) return

        viewModelScope.launch {
            // Passes this view model to the request function.
            confirmOrderReceiptRequest(orderId, this@MyOrdersViewModel)
        }
    }

    // 评论订单：打开评论提示弹窗
    internal fun openToReviewDialog(orderId: Int) {
        // Internal, so the review prompt can be opened both from dispatch and directly from code
        // in this module.
        if (orderId <= 0) return

        myOrdersStates = myOrdersStates.copy(
            orderIdInOperate = orderId,
            openToReviewDialog = true
        )
    }

    // 评论订单提示弹窗关闭：跳转评论页面
    private fun closeToReviewDialog(toReview: Boolean, orderId: Int) {
        // The dialog closes whatever the choice. Navigation happens only when toReview is true and
        // the passed orderId is positive, and it uses that argument rather than orderIdInOperate,
        // which was just reset to 0.
        myOrdersStates = myOrdersStates.copy(orderIdInOperate = 0, openToReviewDialog = false)

        if (toReview && orderId > 0) {
            viewModelScope.launch {
                navTo("orderReview/$orderId")
            }
        }
    }

    // 更新当前订单列表状态
    private fun updateStatesStatus(status: Int) {
        // Besides the screen state, the status is written to the app-wide
        // MicApplication.globalOrdersListStatus, so code outside this view model can read the last
        // selected tab.
        myOrdersStates = myOrdersStates.copy(status = status)

        MicApplication.globalOrdersListStatus = status
    }
}
