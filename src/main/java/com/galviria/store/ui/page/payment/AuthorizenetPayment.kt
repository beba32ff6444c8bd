/*
 * Shows an Authorize.Net payment screen for one order. The entry composable gets a view model
 * built for the order id, tints the status bar, and hands off to the screen. The screen collects
 * one-shot events from the view model to navigate or show snackbars, and sends both the top-bar
 * back and the system back through the same exit chosen by `type`. Once the view model's state
 * sets `linkToAuthorize`, the component loads a hosted page in a WebView and passes it the key, id
 * and script URL as JSON. The page calls back through the view model's JavaScript interface
 * registered as "Android".
 */
package com.galviria.store.ui.page.payment

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.gson.Gson
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.payment.OrderInfoToAuthorize
import com.galviria.store.data.network.StoreUrl
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.payment.AuthorizenetPaymentViewModel
import com.galviria.store.viewmodel.payment.AuthorizenetPaymentViewModel.AuthorizenetPaymentViewEvent
import com.galviria.store.viewmodel.payment.AuthorizenetPaymentViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun AuthorizenetPaymentPageUi(
    navController: NavController, order_id: Int, type: Int = 1
) {
    val systemUiController = rememberSystemUiController()
    val colorsMode = MaterialTheme.colors.isLight
    // The factory passes `order_id` into the view model, and `viewModel()` returns the same
    // instance for the same owner across recompositions.
    val viewModel: AuthorizenetPaymentViewModel =
        viewModel(factory = AuthorizenetPaymentViewModelFactory(order_id))
    // Icons are dark only in a light theme, so they stay readable on the pink bar.
    systemUiController.setStatusBarColor(Pink500, darkIcons = colorsMode == true)
    AuthorizenetPaymentSrceen(navController, viewModel, type)
}

@Composable
fun AuthorizenetPaymentSrceen(
    navController: NavController, viewModel: AuthorizenetPaymentViewModel, type: Int
) {

    val paymentStates = viewModel.authorizenetPaymentStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Leaves the payment page towards the page the payment was started from
    val backToType: (orderId: Int) -> Unit = { orderId ->
        when (type) {
            // Type 2 with order 42 opens "orderDetail/42?type=2" and pops back to the orders list,
            // keeping the list itself.
            2 ->
                navController.navigate("orderDetail/$orderId?type=2") {
                    popUpTo("myOrders/{status}") { inclusive = false }
                }
            // `inclusive = true` also removes the gift card purchase page, so back does not return
            // to it.
            3 ->
                navController.navigate("giftCardOrderInfo/$orderId?type=1") {
                    popUpTo("buyGiftCard") { inclusive = true }
                }
            4 ->
                navController.navigate("giftCardOrderInfo/$orderId?type=2") {
                    popUpTo("giftCards") { inclusive = false }
                }
            // This branch ignores `orderId` and reopens the order list with the globally stored
            // status, replacing the previous list entry.
            5 ->
                navController.navigate("myOrders/" + MicApplication.globalOrdersListStatus) {
                    popUpTo("myOrders/{status}") { inclusive = true }
                }
            else ->
                navController.navigate("orderDetail/$orderId?type=1") {
                    // Types 1 and any unknown value land here, and the cart is removed from the
                    // back stack.
                    popUpTo("cart") { inclusive = true }
                }

        }
    }

    // Keying on Unit starts the collection once when the screen enters composition, not on each
    // recomposition, and cancels it when the screen leaves.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvent.collect {
            when (it) {
                is AuthorizenetPaymentViewEvent.NavToPaymentSuccessPage ->
                    navController.navigate("paymentSuccess/id/${it.orderId}/type/$type") {
                        popUpTo("cart") { inclusive = true }
                    }
                is AuthorizenetPaymentViewEvent.NavToOrderInfoPage ->
                    backToType(it.orderId)
                is AuthorizenetPaymentViewEvent.ShowMessage -> {
                    // `showSnackbar` suspends until the message is dismissed, so it runs in its
                    // own coroutine and the collector stays free for later events.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(it.message)
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_authorizenet),
                onBack = {
                    backToType(paymentStates.orderId)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState)
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .navigationBarsPadding()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            AuthorizenetPaymentComponent(viewModel)
            // `Loading` is drawn after the web view in the Box, so it sits on top of it.
            if (paymentStates.isLoading) Loading()
        }
    }

    // Without this, system back would leave through the default back stack instead of the
    // type-specific route the top bar uses.
    BackHandler(onBack = { backToType(paymentStates.orderId) })

}

@Composable
fun AuthorizenetPaymentComponent(viewModel: AuthorizenetPaymentViewModel) {
    val paymentStates = viewModel.authorizenetPaymentStates
    // The JSON is rebuilt from the current state on each recomposition and captured by the client
    // below.
    val gson = Gson()
    val jsonDataToAuthorize = OrderInfoToAuthorize(
        authorizeKey = paymentStates.authorizeKey,
        authorizeId = paymentStates.authorizeId,
        authorizeJsUrl = paymentStates.authorizeJsUrl
    )
    val returnData = gson.toJson(jsonDataToAuthorize)
    // Until this flag is set, the Box shows no web content.
    if (paymentStates.linkToAuthorize) {
        val authorizePageUrl = StoreUrl.rewrite("https://api.store.example/html/authorize/authorizenet_accept.html")
        val fancyWebViewState = rememberWebViewState(
            url = authorizePageUrl
        )

        val webViewClient = object : AccompanistWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // Hands the payment credentials to the Authorize.Net page only
                val loadedPage = url?.substringBefore('#')?.substringBefore('?')
                if (loadedPage == authorizePageUrl) {
                    // This calls the page's `setData` with the JSON text as a single-quoted string
                    // argument.
                    view!!.loadUrl("javascript:setData('$returnData');")
                }
            }
        }
        // JavaScript must be on both for the injected call and for the page to reach the interface
        // under the name "Android".
        WebView(
            state = fancyWebViewState,
            client = webViewClient,
            modifier = Modifier.fillMaxSize(),
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true
                webView.settings.supportMultipleWindows()
                webView.addJavascriptInterface(viewModel.AuthorizenetPaymentWebInterface(), "Android")
            })
    }

}
