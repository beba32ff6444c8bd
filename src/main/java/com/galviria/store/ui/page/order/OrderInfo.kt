/*
 * Shows the details of one order. OrderInfoPageUi gets a view model built for the order id,
 * decides where "back" leads, and passes both to OrderInfoScreen. The screen collects one-time
 * view events, puts a loading overlay over the content while the state says it is loading, and
 * sends the top-bar back action and the system back action to the same callback.
 * OrderInfoPageComponent draws the order as a lazy list, with payment sections shown only while
 * the order awaits payment.
 */
package com.galviria.store.ui.page.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import com.galviria.store.MicConfigs
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderInfoViewModel
import com.galviria.store.viewmodel.order.OrderInfoViewModelFactory

@Composable
fun OrderInfoPageUi(navController: NavController, orderId: Int, type: Int = 1) {
    // The status bar is white, and its icons are dark only when the theme is light.
    rememberSystemUiController().apply {
        setStatusBarColor(
            color = Color.White, darkIcons = MaterialTheme.colors.isLight
        )
    }
    // viewModel() returns the existing instance for the current owner, so the factory, and with it
    // orderId, is used only when that instance is first created.
    val viewModel = viewModel<OrderInfoViewModel>(
        factory = OrderInfoViewModelFactory(orderId)
    )

    // Any type other than 1, including values a caller passes instead of the default, simply goes
    // back one step.
    fun onBack() {
        // type 1: go to the mall and drop the cart from the back stack
        if (type == 1) {
            // Popping up to "cart" inclusively removes the cart and everything above it, including
            // this page, so back from the mall does not return here. If "cart" is not on the back
            // stack, nothing is popped.
            navController.navigate("mall") {
                popUpTo("cart") {
                    inclusive = true
                }
            }
        } else {
            navController.navToBack()
        }
    }

    OrderInfoScreen(navController, viewModel, type, ::onBack)
}

@Composable
fun OrderInfoScreen(
    navController: NavController,
    viewModel: OrderInfoViewModel,
    type: Int,
    onBack: () -> Unit
) {
    val states = viewModel.orderInfoStates

    val scaffoldState = rememberScaffoldState()
    // Keyed on Unit, the collection starts once when the screen enters composition and is
    // cancelled when the screen leaves.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(ScreenEventCollector<Unit>(navController, scaffoldState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                stringResource(R.string.title_order_info),
                Color.Black,
                Color.White,
                onBack = onBack
            )
        },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState) {
                Snackbar(it)
            }
        },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(1f)
                .padding(it)
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .background(Color.White)
                    .padding(0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OrderInfoPageComponent(navController, viewModel, type)
            }
            // Loading is drawn after the Column inside the Box, so it sits on top of the list
            // rather than replacing it.
            if (states.isLoading) {
                Loading()
            }
        }
    }
    // Always enabled, so the system back gesture takes the same route as the top bar instead of a
    // plain pop.
    BackHandler(true, onBack)
}

@Composable
fun OrderInfoPageComponent(
    navController: NavController,
    viewModel: OrderInfoViewModel,
    type: Int,
) {
    val states = viewModel.orderInfoStates

    val modifier = Modifier
        .fillMaxSize(1f)
        .padding(horizontal = 0.dp, vertical = 10.dp)

    LazyColumn(modifier) {
        // The pending-payment header and footer share this flag, so they always appear or
        // disappear together.
        if (states.waitingPayment) {
            item {
                Text(stringResource(R.string.order_awaiting_payment), modifier = Modifier.padding(horizontal = 16.dp), color = Color.Black, fontSize = 16.sp)
            }
        }
        item {
            OrderNumberItem(states)
        }
        item {
            ShippingInfoItem(states)(this)
        }
        item {
            BillingInfoItem(states)(this)
        }
        item {
            Text("${stringResource(R.string.text_payment_method)} : ${MicConfigs.PAYMENT_METHODS[states.paymentMethod] ?: states.paymentMethod}", modifier = Modifier.padding(horizontal = 16.dp), fontSize = 15.sp)
        }
        // Each product gets its own row, placed between the action item and the footer.
        if (states.orderProducts.isNotEmpty()) {
            val products = states.orderProducts
            items(products) { Box(Modifier.padding(horizontal = 16.dp)) { OrderDetailProductItem(it) } }
        }
        item {
            TotalsItem(states)
        }
        if (states.waitingPayment) {
            item {
                PaymentButtonItem(states, type, navController)
            }
        }
    }
}

@Composable
fun OrderDetailPgeComponent(
    navController: NavController,
    viewModel: OrderInfoViewModel,
    orderId: Int
) {
}
