/*
 * Shows a modal confirmation for cancelling one order, and only while orderId is above zero; the
 * caller owns that value and hides the dialog by setting it to zero or below. The first button
 * calls cancelAddProductsToCart with the order id and code 1. The second calls it with the same id
 * and code 2, so the caller tells the two choices apart only by that second argument. The third
 * button, a back press or a tap outside the dialog call closeDialog. No button changes orderId
 * itself, so the callbacks must do it or the dialog stays open.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.galviria.store.R
import com.galviria.store.ui.theme.pink500

// Cancel-order dialog: shows the confirmation text and three buttons that cancel the order
// and add its products to the cart, only cancel the order, or close the dialog.
@Composable
fun CancelOrderDialogWidget(
    orderId: Int,
    cancelAddProductsToCart: (Int, Int) -> Unit,
    closeDialog: () -> Unit,
) {
    // Cancel Order Dialog Widget
    if (orderId > 0) {
        // Dismissal goes to the same closeDialog as the third button, so every way out that is not
        // a cancel choice takes one path. The guard around this call means the Dialog and the
        // remembered interaction sources inside it leave composition as soon as orderId drops to
        // zero or below.
        Dialog(onDismissRequest = { closeDialog() }) {
            // The box has a fixed size of 310 by 280 dp. The column inside uses 40 dp of vertical
            // padding, 56 dp of spacers and 135 dp for the three buttons, which leaves about 49 dp
            // for the message. At default font scale that fits one 26 sp line but not two, and
            // clip cuts off anything taller. Change these heights together with the text or the
            // spacers.
            Box(modifier = Modifier.width(310.dp).height(280.dp)
                .clip(RoundedCornerShape(16.dp)).background(Color.White),
                contentAlignment = Alignment.TopStart) {

                // Children stack from the top and are centred horizontally. The buttons fill the
                // width, so centring mostly affects the message text.
                Column(modifier = Modifier.fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // Are You Sure Message
                    Text(text = stringResource(R.string.order_sure_to_cancel_return_to_cart),
                        fontSize = 15.sp, fontWeight = FontWeight.Normal, color = Color.Black,
                        textAlign = TextAlign.Center, lineHeight = 26.sp)

                    // This 20 dp gap separates the message from the first button and is counted in
                    // the 280 dp height budget.
                    Spacer(modifier = Modifier.fillMaxWidth().height(20.dp))

                    // Cancel And Add Products To Cart Button
                    Button(onClick = {
                        cancelAddProductsToCart(orderId, 1)
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, pink500), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = pink500)) {

                        // Cancel And Add Products To Cart Button Text
                        Text(text = stringResource(R.string.order_cancel_and_add_products_to_cart),
                            fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.Normal)
                    }

                    // The 18 dp gap between the two cancel buttons is also part of the fixed
                    // height budget.
                    Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))

                    // Ok, Cancel Order Button
                    Button(onClick = {
                        cancelAddProductsToCart(orderId, 2)
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, pink500), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {

                        // Ok, Cancel Order Button Text
                        Text(text = stringResource(R.string.order_ok_cancel_order),
                            fontSize = 14.sp, color = pink500, fontWeight = FontWeight.Normal)
                    }

                    // The last 18 dp gap sits above the dismiss button, whose white border on a
                    // white fill makes it look like plain text.
                    Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))

                    // Don't Cancel Order Button
                    Button(onClick = {
                        closeDialog()
                    }, modifier = Modifier.fillMaxWidth().height(45.dp),
                        interactionSource = remember { MutableInteractionSource() }, elevation = null,
                        border = BorderStroke(1.dp, Color.White), shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)) {

                        // Don't Cancel Order Button Text
                        Text(text = stringResource(R.string.order_dont_cancel_order),
                            fontSize = 14.sp, color = pink500, fontWeight = FontWeight.Normal)
                    }
                }
            }
        }
    }
}
