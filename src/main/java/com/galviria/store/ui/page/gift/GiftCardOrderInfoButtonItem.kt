/*
 * Draws one lazy-list row holding a note and a full-width orange payment button. When the button
 * is pressed, it reads the payment method and order id from the states object. It then picks a
 * payment route from that method and from the row's type, and hands the route to the
 * NavController. Nothing is read or navigated until the click, so the route uses the state as it
 * is at that moment.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.galviria.store.R
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.orange400
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel

/**
 * The type value only picks the query flag: 1 sends type=3, and any other value sends type=4.
 */
internal class GiftCardOrderInfoButtonItem(
    private val states: GiftCardOrderInfoViewModel.OrderInfoStates,
    private val type: Int,
    private val navController: NavController
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.text_order_info_note),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                color = gray500,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
            Button(
                onClick = {
                    when (states.paymentMethod) {
                        "paypal" -> {
                            if (type == 1) {
                                // For example, orderId 42 with type 1 navigates to
                                // "paypalPaymentV2/42?type=3". If no destination in the graph
                                // matches the route, navigate throws an IllegalArgumentException.
                                navController.navigate("paypalPaymentV2/${states.orderId}?type=3")
                            } else {
                                navController.navigate("paypalPaymentV2/${states.orderId}?type=4")
                            }
                        }

                        "authorizenet" -> {
                            if (type == 1) {
                                // The route prefix is used exactly as written, so it must match
                                // the registered destination character for character. For example,
                                // orderId 42 with type 2 gives "authorizentnetPayment/42?type=4".
                                navController.navigate("authorizentnetPayment/${states.orderId}?type=3")
                            } else {
                                navController.navigate("authorizentnetPayment/${states.orderId}?type=4")
                            }
                        }
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp),
                border = BorderStroke(width = 1.dp, color = orange400),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = orange400,
                    contentColor = Color.White
                )
            ) {
                Text(text = "Make Full Payment")
            }
        }
    }
}
