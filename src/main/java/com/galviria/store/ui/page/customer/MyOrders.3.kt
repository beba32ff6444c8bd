/*
 * Renders one status tab of a customer's orders inside a full-screen white box. It shows an
 * empty-state image and message when the caller sets the flag, and a lazy list of rows when orders
 * exist. Paging and actions are passed into each row as callbacks, and the refresh helper sends
 * the tab's status to the view model.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.data.model.order.OrdersListItem
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.viewmodel.customer.MyOrdersViewModel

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
    onManageOrder: (Int) -> Unit = {},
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
                    key(ordersList[index].id.toString()+ "_" + ordersList[index].status) {
                        // Every row receives its index, the shared page info and onLoadMore. Any
                        // decision to fetch the next page is made inside MyOrdersItemRow, not
                        // here.
                        MyOrdersItemRow(navController,status,index, item, onLoadMore, listPageInfo, productQuantityInCartList, onManageOrder, onUpdateCartClick)
                    }
                }
            }
    }
}
