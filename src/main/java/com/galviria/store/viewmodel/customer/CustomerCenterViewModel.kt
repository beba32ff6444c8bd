/*
 * Keeps the customer centre's Compose state, a cached pager of products the customer may like, and
 * a buffered event channel read as a flow. Data loads once in init and again on each Refresh. Each
 * load rebuilds the state from the globals and keeps the earlier order data. For a logged-in
 * customer it then reads the profile, order counts and unread messages in turn.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.galviria.store.MicApplication
import com.galviria.store.data.dataSource.MayLikeProductsPagingSource
import com.galviria.store.data.model.order.OrdersData
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CustomerCenterViewModel : ViewModel() {
    /**
     * Every default reads a global when the instance is built, so CustomerCenterStates() takes the
     * current login, name, avatar and grade.
     */
    data class CustomerCenterStates(
        val isLogged: Boolean = MicApplication.globalLoginState,
        val isLoading: Boolean = false,
        val isRefreshing: Boolean = false,
        val customerAvatar: String = MicApplication.globalCustomerAvatar,
        val customerGrade: Int = MicApplication.globalCustomerGrade,
        val customerName: String = MicApplication.globalCustomerName,
        val nickname: String = MicApplication.globalNickname,
        val emailAddress: String = MicApplication.globalEmailAddress,
        val messageTag: Boolean = false,
        val settingTag: Boolean = MicApplication.globalNewVersion,
        val ordersData: OrdersData = OrdersData(),
    )

    sealed class CustomerCenterAction {
        data object Refresh : CustomerCenterAction()
    }

    // Not sealed: the screen handles the snackbar events and CustomerCenterEventCollector the others.
    abstract class CustomerCenterEvent {
        data class ShowSnackBar(val error: String) : CustomerCenterEvent()
        /**
         * showSnackBar sends this event, not ShowSnackBar.
         */
        data class SnackBar(val error: String) : CustomerCenterEvent()
        data class ShowMessage(val message: String) : CustomerCenterEvent()
        data class NavTo(val route: String) : CustomerCenterEvent()
        data class NavToWithClearAllStacks(val route: String) : CustomerCenterEvent()
    }

    var customerCenterStates by mutableStateOf(CustomerCenterStates())
        private set

    private val _viewEvents = Channel<CustomerCenterEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val showSnackBar: suspend (String) -> Unit = {
        _viewEvents.send(CustomerCenterEvent.SnackBar(it))
    }

    /**
     * Pages of 10. cachedIn keeps loaded pages in viewModelScope, so collectors share them until
     * the view model is cleared.
     */
    val mayLikeProductsPager = Pager(PagingConfig(pageSize = 10)) {
        MayLikeProductsPagingSource(ProductRepository)
    }.flow.cachedIn(viewModelScope)

    init {
        loadCustomerCenterData(refreshing = false)
    }

    fun dispatch(action: CustomerCenterAction) {
        when (action) {
            is CustomerCenterAction.Refresh -> loadCustomerCenterData(refreshing = true)
        }
    }

    // The customer's details come from the globals that login and the splash set; a logged-in
    // customer's profile, order counts and new messages are then read from the store.
    private fun loadCustomerCenterData(refreshing: Boolean) {
        // Rebuilding from defaults picks up changed globals, and ordersData is carried over so the
        // counts stay while a refresh runs.
        customerCenterStates = CustomerCenterStates(isRefreshing = refreshing, ordersData = customerCenterStates.ordersData)
        // When logged out, the orders are cleared and refreshing stops, with no request sent.
        if (!customerCenterStates.isLogged) {
            customerCenterStates = customerCenterStates.copy(isRefreshing = false, ordersData = OrdersData())
            return
        }
        viewModelScope.launch {
            // Each collect returns only when its flow ends, so the profile, orders and messages
            // load one after another. The empty blocks given to commonCatch leave the state as it
            // was.
            CustomerRepository.getCustomerProfile().commonCatch(showSnackBar) {}.collect(ResolveLoginProfileCollector)
            OrderRepository.getCustomerCenterOrderData().commonCatch(showSnackBar) {}.collect {
                // Only status 100 replaces the order data; any other status keeps what was there.
                if (it.status == 100) customerCenterStates = customerCenterStates.copy(ordersData = it.ordersData)
            }
            CustomerRepository.getNewMessagesNum().commonCatch(showSnackBar) {}.collect {
                // Any unread count above zero sets the tag: 3 gives true, 0 gives false.
                customerCenterStates = customerCenterStates.copy(messageTag = it.unread > 0)
            }
            // Avatar and grade are read from the globals again after the requests, so values
            // written to them meanwhile show. isRefreshing clears only here, after all three flows
            // end.
            customerCenterStates = customerCenterStates.copy(
                customerAvatar = MicApplication.globalCustomerAvatar,
                customerGrade = MicApplication.globalCustomerGrade,
                isRefreshing = false
            )
        }
    }
}
