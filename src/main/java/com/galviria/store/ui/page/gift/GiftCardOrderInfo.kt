/*
 * Shows the detail screen for one gift card order. The entry composable builds a view model for
 * the given order id through its factory and hands it to a scaffold, which holds a title bar, a
 * snackbar host and a loading overlay over a lazy list of order sections. The view model supplies
 * the state read on each recomposition and a stream of one-off events, which are collected once
 * and either navigate to a route or show a snackbar. The title bar and the system back button
 * share one back action, so type decides where both lead.
 */
package com.galviria.store.ui.page.gift

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.galviria.store.ui.page.order.OrderDetailProductItem
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.page.order.PaymentMethodRadioWidget
import com.galviria.store.data.model.checkout.PaymentMethodItem
import com.galviria.store.MicConfigs
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.sp
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModelFactory

@Composable
fun GiftCardOrderInfoPageUi(navController: NavController, id: Int, type: Int = 1) { // type 1 returns to the mall, otherwise goes back
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition of this page, and the icons are dark only while the theme is
    // light.
    systemUiController.setStatusBarColor(Pink500, darkIcons = MaterialTheme.colors.isLight)
    val giftCardOrderInfoViewModelFactory =
        GiftCardOrderInfoViewModelFactory(
            id
        )
    // viewModel returns the instance the current owner already holds if one exists, so the
    // factory, and with it the id, is only used the first time.
    val giftCardOrderInfoViewModel: GiftCardOrderInfoViewModel =
        viewModel(factory = giftCardOrderInfoViewModelFactory)

    OrderInfoScreen(navController, giftCardOrderInfoViewModel, type) {
        if (type == 1) {
            // Popping up to and including giftCards clears the gift card screens, so going back
            // from the mall does not return to this order.
            navController.navigate("mall") {
                popUpTo("giftCards") { inclusive = true } //inclusive: Boolean = false：是否包含出栈点，true为包含
            }
        } else {
            navToBack(navController)
        }
    }
}

@Composable
fun OrderInfoScreen(
    navController: NavController,
    viewModel: GiftCardOrderInfoViewModel,
    type: Int,
    onBack: () -> Unit
) {
    val orderInfoStates = viewModel.orderInfoStates
    val scaffoldState = rememberScaffoldState()
    // Keyed on Unit, the collector starts once when the screen enters composition and stops when
    // it leaves; showSnackbar suspends until the message is dismissed, so events after it wait
    // their turn.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            when (it) {
                is GiftCardOrderInfoViewModel.GiftCardOrderInfoViewEvent.NavTo -> navController.navigate(it.route)
                is GiftCardOrderInfoViewModel.GiftCardOrderInfoViewEvent.ShowMessage ->
                    scaffoldState.snackbarHostState.showSnackbar(it.message)
            }
        }
    }

    val buildPageTitle: @Composable () -> Unit = {
        BasicBar(
            title = stringResource(id = R.string.title_gift_card_order_detail),
            onBack = { onBack() }
        )
    }

    Scaffold(
        topBar = buildPageTitle,
        snackbarHost = {
            SnackbarHost(hostState = scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
                    .padding(0.dp)
            ) {
                OrderInfoPageComponent(navController, viewModel, type)
            }
            // Drawn after the column inside the same Box, so the spinner sits over the content
            // rather than replacing it.
            if (orderInfoStates.isLoading) {
                Loading()
            }
        }
    }
    // Always enabled, so the system back press never does the default pop and instead follows the
    // same mall-or-back choice as the title bar.
    BackHandler(enabled = true) {
        onBack()
    }
}

@Composable
fun OrderInfoPageComponent(
    navController: NavController,
    viewModel: GiftCardOrderInfoViewModel,
    type: Int
) {
    val orderInfoStates = viewModel.orderInfoStates
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = 10.dp)
    ) {
        // The first and last sections show only while the order awaits payment, and the sections
        // between them always show.
        if (orderInfoStates.waitingPayment)
            item {
                with(GiftCardOrderInfoButtonItem(orderInfoStates, type, navController)) { invoke() }
            }
        item {
            with(GiftCardOrderNumberItem(orderInfoStates)) { invoke() }
        }
        item {
            OrderInfoItemContent(orderInfoStates)(this)
        }
        item {
            OrderInfoPageItem4(orderInfoStates = orderInfoStates, viewModel)
        }
        // Adds one row per ordered product, in list order.
        if (orderInfoStates.orderProducts.isNotEmpty()) {
            items(
                items = orderInfoStates.orderProducts
            ) { orderProduct ->
                Box(Modifier.padding(horizontal = 16.dp)) { OrderDetailProductItem(orderProduct) }
            }
        }
        item {
            OrderTotalsItem(orderInfoStates)
        }
        if (orderInfoStates.waitingPayment) {
            item {
                PayOrderButtonItem(viewModel, orderInfoStates)
            }
        }

    }
}

/**
 * The order's payment method, one radio row a method the pay buttons route (PayPal, card); picking
 * another one asks the store to change the order's method.
 */
@Composable
fun OrderInfoPageItem4(orderInfoStates: GiftCardOrderInfoViewModel.OrderInfoStates, viewModel: GiftCardOrderInfoViewModel) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.text_payment_method),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 15.dp),
            color = Gray500,
            fontSize = 16.sp
        )
        PaymentMethodRadioWidget(
            paymentOptions = listOf(PaymentMethodItem(MicConfigs.PAYMENT_PAYPAL), PaymentMethodItem(MicConfigs.PAYMENT_AUTHORIZENET)),
            selectedOption = orderInfoStates.paymentMethod,
            onOptionSelected = { method ->
                viewModel.dispatch(GiftCardOrderInfoViewModel.GiftCardOrderInfoViewAction.ChangePaymentMethod(method))
            }
        )
        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(Gray200))
    }
}
