/*
 * Shows the confirmation screen after a payment and decides where the user goes next.
 * PaymentSuccessUi gets a view model built from the order id and type, then passes it to
 * PaymentSuccessScreen. That screen builds one goBack lambda whose destination and back-stack
 * trimming depend on the type. The top-bar back arrow, the system back gesture and the Continue
 * button all share this lambda. PaymentSuccessComponent draws the content from the view model's
 * paymentSuccessStates: the order total, the payment method and two buttons. A Loading overlay
 * covers it while isLoading is true.
 */
package com.galviria.store.ui.page.payment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.lifecycle.viewmodel.compose.viewModel

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.BasicOutlinedButton
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.viewmodel.payment.PaymentSuccessViewModel
import com.galviria.store.viewmodel.payment.PaymentSuccessViewModelFactory

@Composable
fun PaymentSuccessUi(navController: NavController, orderId: Int, type: Int) {
    // viewModel() returns the instance already held by the current ViewModelStoreOwner if one
    // exists, so the factory and its orderId and type only matter the first time this screen is
    // composed.
    val paymentSuccessViewModel: PaymentSuccessViewModel = viewModel(
        factory = PaymentSuccessViewModelFactory(orderId, type)
    )

    PaymentSuccessScreen(
        navController,
        viewModel = paymentSuccessViewModel
    )
}

@Composable
fun PaymentSuccessScreen(
    navController: NavController,
    viewModel: PaymentSuccessViewModel
) {
    val states = viewModel.paymentSuccessStates
    // Routing uses the type from the view model state, not the type parameter passed to
    // PaymentSuccessUi.
    val type = states.type
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // The lambda is remembered against type and navController, so it is rebuilt only when one of
    // those changes. It takes the order id as an argument, so each caller passes the current
    // states.orderId. For example, type 3 with order id 42 opens "giftCardOrderInfo/42?type=1" and
    // removes buyGiftCard and everything above it.
    val goBack: (Int) -> Unit = remember(type, navController) {
        { orderId ->
            when (type) {
                2 -> { // from order online
                    navController.navigate("orderDetail/$orderId?type=2") {
                        // With inclusive false, the order list entry stays and only the screens
                        // above it, this one included, are removed. Back from the detail screen
                        // then lands on the list. If no matching entry is on the stack, Navigation
                        // ignores the popUpTo.
                        popUpTo("myOrders/{status}") { inclusive = false }
                    }
                }

                3 -> { //from gift card cart
                    navController.navigate("giftCardOrderInfo/$orderId?type=1") {
                        // With inclusive true, the buyGiftCard entry itself is removed as well, so
                        // back from the order info does not reopen the purchase flow.
                        popUpTo("buyGiftCard") { inclusive = true }
                    }
                }

                4 -> { //from gift card assign gift
                    navController.navigate("giftCardOrderInfo/$orderId?type=2") {
                        popUpTo("giftCards") { inclusive = false }
                    }
                }

                5 -> { //from checkout from order list
                    // This rebuilds the list with the status held in
                    // MicApplication.globalOrdersListStatus. Because the existing myOrders entry
                    // is popped inclusively first, the stack ends with one fresh list rather than
                    // two.
                    navController.navigate("myOrders/${MicApplication.globalOrdersListStatus}") {
                        popUpTo("myOrders/{status}") { inclusive = true }
                    }
                }

                else -> { //from cart
                    // Any type other than 2 to 5 lands here. For example, type 1 with order id 7
                    // opens "orderDetail/7?type=1" and removes the cart entry and everything above
                    // it.
                    navController.navigate("orderDetail/$orderId?type=1") {
                        popUpTo("cart") { inclusive = true }
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_payment_success),
                onBack = { goBack(states.orderId) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) { Snackbar(it) } },
        containerColor = statusBarColor,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(gray200),
            contentAlignment = Alignment.TopStart
        ) {
            // goBack is passed down so the Continue button routes exactly as the back arrow and
            // the system back do.
            PaymentSuccessComponent(navController, viewModel, goBack)
            // Loading is the Box's last child, so it is drawn on top of the content while the view
            // model reports loading.
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // BackHandler replaces the default pop of this entry. System back then follows the same
    // type-based routing as the top bar, instead of returning to the payment step.
    BackHandler {
        goBack(states.orderId)
    }
}

@Composable
fun PaymentSuccessComponent(
    navController: NavController,
    model: PaymentSuccessViewModel,
    goBack: (Int) -> Unit
) {
    // The same state object the screen reads; the order id, type, total text and payment method
    // shown below all come from it.
    val states = model.paymentSuccessStates

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(gray200)
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.Transparent),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.payment_successful),
                contentDescription = null,
                modifier = Modifier.width(160.dp)
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(20.dp).background(Color.Transparent))
            Text(
                text = stringResource(R.string.order_payment_successful),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        Spacer(modifier = Modifier.fillMaxWidth().height(20.dp).background(Color.Transparent))
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(16.dp),
            color = Color.White
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 25.dp, vertical = 0.dp)
                    .background(Color.Transparent),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
                // The resource label and totalText are joined with a single space. totalText is
                // shown exactly as the view model formats it.
                Text(
                    text = stringResource(R.string.text_order_total)+" "+states.totalText,
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
                // A 1dp spacer with a gray210 background serves as the divider between the total
                // and the payment method.
                Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray210))
                Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The colon is appended in code, so the string resource holds only the label
                    // text.
                    Text(
                        text = stringResource(R.string.text_payment_method)+":",
                        color = fontColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                    Spacer(modifier = Modifier.size(5.dp).background(Color.Transparent))
                    Text(
                        text = states.paymentMethod,
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
                Spacer(modifier = Modifier.fillMaxWidth().height(50.dp).background(Color.Transparent))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 50.dp)
                        .background(Color.Transparent),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // View detail always opens orderDetail and passes the state's raw type as the
                    // query value. For example, order id 42 with type 2 opens
                    // "orderDetail/42?type=2".
                    BasicOutlinedButton(
                        buttonText = stringResource(R.string.button_view_detail),
                        cornerRadius = 50,
                        fontSize = 15,
                        contentColor = pink500,
                        containerColor = Color.White,
                        borderColor = pink500,
                        onClick = {
                            navController.navigate("orderDetail/${states.orderId}?type=${states.type}") {
                                // Popping the paymentSuccess route inclusively removes this
                                // screen, so back from the detail screen does not return to the
                                // success page.
                                popUpTo("paymentSuccess/id/{id}/type/{type}") { inclusive = true }
                            }
                        }
                    )
                    Spacer(modifier = Modifier.fillMaxWidth().height(20.dp).background(Color.Transparent))
                    // Continue calls goBack, so it goes to the same destination the back arrow
                    // would.
                    BasicFilledTonalButton(
                        buttonText = stringResource(R.string.button_continue),
                        cornerRadius = 50,
                        fontSize = 15,
                        contentColor = pink500,
                        containerColor = Color.White,
                        onClick = {
                            goBack(states.orderId)
                        }
                    )
                }
                Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
                // The help text sits in its own start-aligned row, while the content above it is
                // centered.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.order_if_question),
                        color = fontColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
                Spacer(modifier = Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
            }
        }
    }
}
