/*
 * Renders a lazy-list item with an explanatory note and a full-width orange payment button.
 * Tapping the button navigates to a payment route chosen from states.paymentMethod. The route
 * carries orderId as a path segment and type as a query parameter. Only "paypal" and
 * "authorizenet" lead anywhere, so any other method value makes the click do nothing.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Orange400
import com.galviria.store.viewmodel.order.OrderInfoViewModel

@Composable
fun LazyItemScope.PaymentButtonItem(
    states: OrderInfoViewModel.OrderInfoStates,
    type: Int,
    navController: NavController
) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        Text(
            text = stringResource(id = R.string.text_order_info_note),
            fontSize = 16.sp,
            color = Gray500,
            lineHeight = 22.sp,
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
        )

        // The border uses the same Orange400 as the background, so the outline blends into the
        // fill, and the label is drawn in white.
        val border = BorderStroke(1.dp, Orange400)
        val colors = ButtonDefaults.buttonColors(
            backgroundColor = Orange400,
            contentColor = Color.White
        )
        Button(
            onClick = {
                // Route to the payment page matching the order's payment method
                if (states.paymentMethod == "paypal") {
                    // type collapses to two values: 1 stays 1, and any other value, such as 0 or
                    // 5, becomes type=2. For example, orderId 42 with type 5 navigates to
                    // "paypalPaymentV2/42?type=2".
                    if (type == 1) {
                        navController.navigate("paypalPaymentV2/${states.orderId}?type=1")
                    } else {
                        navController.navigate("paypalPaymentV2/${states.orderId}?type=2")
                    }
                } else if (states.paymentMethod == "authorizenet") {
                    if (type == 1) {
                        // The route string must match a destination registered with this
                        // NavController, otherwise navigate throws.
                        navController.navigate("authorizentnetPayment/${states.orderId}?type=1")
                    } else {
                        navController.navigate("authorizentnetPayment/${states.orderId}?type=2")
                    }
                }
            },
            border = border,
            colors = colors,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            // The label comes from a string resource, so the button text follows the device
            // locale.
            Text(stringResource(R.string.OrderDetails_btn_payment_text))
        }
    }
}
