/*
 * Shows a PayPal checkout page that loads a bundled HTML page in a WebView, hands it the order
 * data as JSON, and routes the user away based on a numeric type. PaypalPaymentV2PageUi tints the
 * status bar and obtains the view model for one order id, then delegates to PaypalPaymentV2Screen.
 * The screen collects the view model's events to navigate or show snackbars, and it overlays error
 * and loading states on the web content. PaypalPaymentV2Component shows the WebView only while the
 * state's linkToPaypal is set, and the page calls back through an object registered under the name
 * "Android".
 */
package com.galviria.store.ui.page.payment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.google.gson.Gson
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.payment.OrderInfoToPaypalV3
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.payment.PaypalPaymentV2ViewModel
import com.galviria.store.viewmodel.payment.PaypalPaymentV2ViewModel.PaypalPaymentViewEvent
import com.galviria.store.viewmodel.payment.PaypalPaymentV2ViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun PaypalPaymentV2PageUi(
    navController: NavController,
    orderId: Int,
    type: Int = 1
) {
    val uiController = rememberSystemUiController()
    uiController.setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // viewModel() keeps the instance scoped to the current owner, so the factory and its orderId
    // are used only when the view model is first created, not on every recomposition.
    val paypalPaymentV2ViewModel: PaypalPaymentV2ViewModel = viewModel(factory = PaypalPaymentV2ViewModelFactory(orderId))
    PaypalPaymentV2Screen(navController = navController, viewModel = paypalPaymentV2ViewModel, type = type)
}


@Composable
fun PaypalPaymentV2Screen(
    navController: NavController,
    viewModel: PaypalPaymentV2ViewModel,
    type: Int
) {

    val paypalPaymentStates = viewModel.paypalPaymentStates
    val state = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Maps type to a destination and a back-stack pop, and is shared by the toolbar, the system
    // back button and the order-detail event. For example, type 3 with order 42 opens
    // "giftCardOrderInfo/42?type=1" and removes everything up to and including "buyGiftCard". Type
    // 1, or any value not listed, opens "orderDetail/42?type=1" and pops through "cart".
    val onBack: (Int) -> Unit = {
        when (type) {
            3 -> {
                navController.navigate("giftCardOrderInfo/$it?type=1") {
                    popUpTo("buyGiftCard") {
                        inclusive = true
                    }
                }
            }
            4 -> {
                navController.navigate("giftCardOrderInfo/$it?type=2") {
                    popUpTo("giftCards") {
                        inclusive = false
                    }
                }
            }
            // This branch ignores the passed order id and returns to the orders list using the
            // application-wide status value.
            5 ->{
                navController.navigate("myOrders/${MicApplication.globalOrdersListStatus}") {
                    popUpTo("myOrders/{status}") {
                        inclusive = true
                    }
                }
            }
            2 -> {
                navController.navigate("orderDetail/$it?type=2") {
                    popUpTo("myOrders/{status}") {
                        inclusive = false
                    }
                }
            }
            else -> {
                navController.navigate("orderDetail/${it}?type=1") {
                    popUpTo("cart") {
                        inclusive = true
                    }
                }
            }
        }
    }

    // The Unit key starts collection once, when the screen enters composition, and does not
    // restart it on recomposition. Leaving the composition cancels the collection.
    LaunchedEffect(Unit) {
        viewModel.viewEvent.collect { event ->
            when (event) {
                is PaypalPaymentViewEvent.NavToPaymentSuccessPage -> {
                    // The type is forwarded in the route so the success page receives the same
                    // flow type.
                    navController.navigate("paymentSuccess/id/${event.orderId}/type/$type") {}
                }
                is PaypalPaymentViewEvent.NavToOrderDetailPage -> {
                    // Routing here goes through onBack, so this event lands on the same
                    // destination that pressing back would.
                    onBack(event.orderId)
                }
                is PaypalPaymentViewEvent.ShowMessage -> scope.launch { state.snackbarHostState.showSnackbar(event.message) }
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_paypal),
                onBack = {
                    onBack(paypalPaymentStates.orderId)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = state.snackbarHostState)
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .navigationBarsPadding()
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // Box draws later children on top, so the error text and the loading indicator
                // below appear over the web content.
                PaypalPaymentV2Component(viewModel)

                // create order info error
                if (paypalPaymentStates.isError) {
                    Text(
                        text = stringResource(R.string.error_create_order_info),
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp, vertical = 10.dp),
                        color = fontColor,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }

                if (paypalPaymentStates.isLoading) {
                    Loading()
                }
            }
        }
    )

    // Intercepts the system back press so it follows the same type-based routing as the toolbar
    // arrow. It uses whatever orderId the state holds at the moment of the press.
    BackHandler(enabled = true) {
        onBack(paypalPaymentStates.orderId)
    }
}

@Composable
fun PaypalPaymentV2Component(
    viewModel: PaypalPaymentV2ViewModel
) {

    val paypalPaymentStates = viewModel.paypalPaymentStates

    // This object is rebuilt from the current state on every recomposition. Its token comes from
    // the application-wide value, not from the view model.
    val orderInfoToPaypal = OrderInfoToPaypalV3(
        invoiceId = paypalPaymentStates.orderId,
        currencyCode = paypalPaymentStates.currency,
        paymentMethod = paypalPaymentStates.paymentMethod,
        orderTotal = paypalPaymentStates.orderTotal,
        countryCode = paypalPaymentStates.countryCode,
        payCode = paypalPaymentStates.payCode,
        token = MicApplication.globalToken
    )

    // The serialized string is placed inside single quotes in a javascript: URL when the page
    // finishes loading.
    val convertOrderIdToPaypal = Gson().toJson(orderInfoToPaypal)

    if (paypalPaymentStates.linkToPaypal) {
        // The state is remembered across recompositions, so the page from the app's assets is
        // loaded once rather than on every redraw.
        val webViewState = rememberWebViewState(url = "file:///android_asset/paypal_v2.html")
        // JavaScript is turned on in onCreated because both the setData call and the "Android"
        // bridge need it.
        WebView(
            modifier = Modifier.fillMaxSize(),
            state = webViewState,
            onCreated = { webView ->
                webView.settings.javaScriptEnabled = true
                webView.settings.javaScriptCanOpenWindowsAutomatically = true
                webView.settings.supportMultipleWindows()
                webView.addJavascriptInterface(viewModel.PaypalPaymentWebInterface(), "Android")
            },
            client = object : AccompanistWebViewClient() {
                override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                    super.onPageFinished(view, url)
                    // The data is injected only after loading finishes, because setData is defined
                    // by the page's own script and does not exist earlier.
                    view!!.loadUrl("javascript:setData('$convertOrderIdToPaypal');")
                }
            }
        )
    }
}
