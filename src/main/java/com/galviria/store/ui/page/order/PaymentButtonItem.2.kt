package com.galviria.store.ui.page.order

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
import androidx.navigation.NavController

import com.galviria.store.R
import com.galviria.store.ui.theme.orange400
import com.galviria.store.viewmodel.order.OrderInfoViewModel

/**
 * Draws a full-width payment button. Its route depends on states.paymentMethod and type.
 */
@Composable
internal fun LazyItemScope.PaymentButtonItem(
    states: OrderInfoViewModel.OrderInfoStates,
    type: Int,
    navController: NavController) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        Button(
            onClick = {
                when(states.paymentMethod){
                    "paypal"        ->{
                        // Only type 1 is passed through. Every other value, including 0, becomes
                        // type=2. For example, orderId 42 with type 3 gives
                        // "paypalPaymentV2/42?type=2".
                        if (type == 1)
                            navController.navigate("paypalPaymentV2" + "/" + "${states.orderId}?type=1")
                        else
                            navController.navigate("paypalPaymentV2" + "/" + "${states.orderId}?type=2")
                    }
                    "authorizenet"  -> {
                        if (type == 1)
                            // Each route string has to match a destination registered with the
                            // navigation graph, or navigate throws IllegalArgumentException.
                            navController.navigate("authorizentnetPayment" + "/" + "${states.orderId}?type=1")
                        else
                            navController.navigate("authorizentnetPayment" + "/" + "${states.orderId}?type=2")
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            border = BorderStroke(1.dp, orange400),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = orange400,
                contentColor = Color.White,
            ),
            content = {Text(stringResource(R.string.OrderDetails_btn_payment_text))}
        )

    }

}
