/*
 * Draws a full-width orange "Pay order" button as a lazy-list item. A tap dispatches a PayOrder
 * action carrying states.orderId to the view model.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.ui.theme.orange400
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel

@Composable
fun LazyItemScope.PayOrderButtonItem(
    model: GiftCardOrderInfoViewModel,
    states: GiftCardOrderInfoViewModel.OrderInfoStates
) {
    // The Column only adds the 16dp and 15dp margins around the button. With a single full-width
    // child, Top and Start alignment change nothing visible.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The click lambda captures states, so the id it sends comes from the states of the latest
        // composition.
        Button(
            onClick = {
                model.dispatch(GiftCardOrderInfoViewModel.GiftCardOrderInfoViewAction.PayOrder(states.orderId))
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            border = BorderStroke(1.dp, orange400),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = orange400,
                contentColor = Color.White
            )
        ) {
            // White repeats the button's contentColor; the color set on this Text takes precedence
            // over it.
            Text(
                text = "Pay order",
                fontSize = 16.sp,
                color = Color.White
            )
        }
    }
}
