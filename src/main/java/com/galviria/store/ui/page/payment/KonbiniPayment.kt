/*
 * Shows a Konbini payment page that loads the view model's redirect URL in a WebView, with a
 * loading indicator on top while the view model reports loading. KonbiniPaymentPageUi builds a
 * view model for the order id and passes it to KonbiniPaymentScreen. The screen collects the view
 * model's events to navigate, show snackbar messages or go back. The type argument picks where the
 * back action goes and how much of the back stack it removes, both from the top bar and from a
 * GoBack event.
 */
package com.galviria.store.ui.page.payment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.galviria.store.MicApplication
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.viewmodel.payment.KonbiniPaymentViewModel
import com.galviria.store.viewmodel.payment.KonbiniPaymentViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun KonbiniPaymentPageUi(
    navController: NavController,
    orderId: Int,
    type: Int = 1
){
    // The factory is only used when no KonbiniPaymentViewModel exists yet for this owner;
    // otherwise the existing instance is returned.
    val viewModel: KonbiniPaymentViewModel = viewModel(
        factory = KonbiniPaymentViewModelFactory(orderId)
    )
    KonbiniPaymentScreen(
        navController = navController,
        viewModel = viewModel,
        type = type
    )
}

@Composable
fun KonbiniPaymentScreen(
    navController: NavController,
    viewModel: KonbiniPaymentViewModel,
    type: Int
){
    val states = viewModel.konbiniPaymentStates

    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on type, navController and states, so the lambda is rebuilt when any of them changes.
    // For example, type 3 opens giftCardOrderInfo/<orderId>?type=1 and pops buyGiftCard and
    // everything above it. Any type not listed, including the default 1, opens orderDetail with
    // type=1 and clears the stack up to and including cart.
    val onBackClick = remember(type, navController, states) {{
        when (type) {
            2 -> {  //2.orderDetail
                navController.navigate("orderDetail/${states.orderId}?type=2"){
                    // The pattern matches the registered myOrders route template, and
                    // inclusive=false keeps the orders list under the new detail page.
                    popUpTo("myOrders/{status}") { inclusive = false }
                }
            }
            3 -> {  //3.Buy a Gift Card
                navController.navigate("giftCardOrderInfo/${states.orderId}?type=1"){
                    popUpTo("buyGiftCard"){inclusive = true}
                }
            }
            4 -> {  //4.Manage Gift Cards
                navController.navigate("giftCardOrderInfo/${states.orderId}?type=2"){
                    popUpTo("giftCards"){inclusive = false}
                }
            }
            5 -> {  //5.myOrders
                // The list route is rebuilt from the shared status, and inclusive=true removes the
                // old myOrders entry so only the new one remains.
                navController.navigate("myOrders/${MicApplication.globalOrdersListStatus}"){
                    popUpTo("myOrders/{status}") { inclusive = true }
                }
            }
            else -> {  //1.thanks
                navController.navigate("orderDetail/${states.orderId}?type=1"){
                    popUpTo("cart") { inclusive = true }
                }
            }
        }
    }}

    // Keyed on Unit, so collection starts once and runs until this screen leaves composition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect { event ->
            when (event) {
                is KonbiniPaymentViewModel.KonbiniPaymentViewEvent.NavTo -> {
                    if (event.popUpTo){
                        navController.navigate(event.route){
                            // If this route is already on the stack, it and everything above it
                            // are popped before the new copy is pushed, so the destination is not
                            // stacked twice.
                            popUpTo(event.route) { inclusive = true }
                        }
                    }else{
                        navController.navigate(event.route)
                    }
                }

                is KonbiniPaymentViewModel.KonbiniPaymentViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the message is dismissed, so it runs in its own
                    // coroutine and event collection keeps going.
                    scope.launch { snackbarHostState.showSnackbar(event.message) }
                }

                is KonbiniPaymentViewModel.KonbiniPaymentViewEvent.GoBack -> onBackClick()
            }
        }
    }

    Scaffold (
        topBar = {
            BasicBar(
                title = "Konbini",
                onBack = onBackClick
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        containerColor = statusBarColor,
        content = { innerPadding->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                KonbiniPaymentComponent(
                    url = states.redirectUrl
                )
                // Composed after the WebView in the same Box, so the indicator is drawn over the
                // page.
                if (states.isLoading) { Loading() }
            }
        }
    )
    // With enabled set to false, this handler does not intercept system back, so the
    // NavController's default pop applies instead of onBackClick.
    BackHandler(false){onBackClick()}
}

@Composable
fun KonbiniPaymentComponent(
    url: String
){
    // Returning before rememberWebViewState means no WebView or state exists until the view model
    // supplies a non-blank URL.
    if (url.isBlank()) return
    val webViewState = rememberWebViewState(url)
    WebView(
        state = webViewState,
        modifier = Modifier
            .fillMaxSize(),
        onCreated = {
            it.settings.apply {
                javaScriptEnabled = true    //允许使用js代码
                javaScriptCanOpenWindowsAutomatically = true    //允许JS可以自动打开窗口
                // Lets the loaded page use localStorage and sessionStorage.
                domStorageEnabled = true
                supportMultipleWindows()
            }
        }
    )
}
