package com.galviria.store.ui.page.order

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galviria.store.MicConfigs
import com.galviria.store.R
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.pink80

/**
 * Bottom-sheet style picker for the order's payment method. Choosing a row only reports the key
 * through changePaymentMethod; the selected highlight follows defaultValue, so the caller must
 * pass the new key back in for the check mark to move.
 */
@Composable
fun ChangePaymentMethodDialog(
    show: Int,
    defaultValue: String,
    changePaymentMethod: (paymentMethod: String) -> Unit,
    closeDialog: () -> Unit
) {
    // The dialog is shown only while show is positive; zero or any negative value leaves nothing
    // in the composition.
    if (show > 0) {
        // usePlatformDefaultWidth is off so the dialog window can span the full screen width and
        // the sheet can sit flush with the bottom edge.
        Dialog(
            onDismissRequest = {
                closeDialog()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // Full-screen transparent layer standing in for a scrim: a tap outside the white sheet
            // lands here and closes the dialog.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable {
                    // Dismissal goes through the same closeDialog callback as onDismissRequest, so
                    // back press and an outside tap behave alike.
                    closeDialog()
                }) {

                // Aligning to BottomCenter inside the full-size box is what pins the sheet to the
                // bottom of the screen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .align(Alignment.BottomCenter)
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .background(Color.White)
                    ) {

                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp))

                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                        ) {

                            Text(
                                stringResource(R.string.text_payment_method),
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )

                            // The close icon has no contentDescription, so it is treated as
                            // decorative.
                            Image(
                                painter = painterResource(R.drawable.close_x_gray),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp)
                            )

                        }

                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp))

                        // Konbini is left out of this picker even when MicConfigs.PAYMENT_METHODS
                        // contains it, so it can never be chosen here. Every other entry is listed
                        // in the map's own iteration order.
                        MicConfigs.PAYMENT_METHODS.filter {
                            it.key != "konbini"
                        }.forEach {

                            // A row is tinted pink80 only when its key equals defaultValue
                            // exactly. If defaultValue matches no listed key, for example
                            // "konbini", no row is highlighted.
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .background(if (it.key == defaultValue) pink80 else Color.White)
                                    .clickable(remember {
                                        // Each row remembers its own interaction source. Passing
                                        // indication = null together with it removes the ripple,
                                        // so the background tint is the only visual feedback.
                                        MutableInteractionSource()
                                    }, indication = null) {

                                        changePaymentMethod.invoke(it.key)

                                    }
                            ) {

                                // Weights 8f and 2f split the row width 80/20 between the label
                                // area and the radio icon. On a 360dp row that is 288dp and 72dp.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(8f)
                                        .fillMaxHeight()
                                ) {

                                    Spacer(
                                        modifier = Modifier
                                            .width(16.dp)
                                            .fillMaxHeight()
                                    )

                                    // Only paypal and authorizenet have dedicated icons; any other
                                    // key, including ones added to PAYMENT_METHODS later, falls
                                    // back to the generic payment icon.
                                    Image(
                                        painter = painterResource(
                                            id = when (it.key) {
                                                "paypal" -> R.drawable.payment_paypal
                                                "authorizenet" -> R.drawable.payment_credit_card
                                                else -> R.drawable.icon_order_payment_method
                                            }
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier.size(22.dp)
                                    )

                                    Spacer(
                                        modifier = Modifier
                                            .width(5.dp)
                                            .fillMaxHeight()
                                    )

                                    // The visible label comes from the map value, while selection
                                    // and callbacks use the key.
                                    Text(
                                        text = it.value,
                                        color = Color.Black,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 15.sp,
                                        textAlign = TextAlign.Start
                                    )

                                }

                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.End,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(2f)
                                        .fillMaxHeight()
                                ) {

                                    // The filled pink check and the outlined circle use the same
                                    // defaultValue comparison as the row background, so the
                                    // highlight and the icon always agree.
                                    Icon(
                                        imageVector = if (it.key == defaultValue) Icons.Default.CheckCircle else Icons.Outlined.Circle,
                                        contentDescription = null,
                                        modifier = Modifier.size(22.dp),
                                        tint = if (it.key == defaultValue) pink500 else fontColor
                                    )

                                    Spacer(
                                        modifier = Modifier
                                            .width(16.dp)
                                            .fillMaxHeight()
                                    )

                                }

                            }

                            // This spacer sits inside the forEach, so there is 15dp of space after
                            // every option, including the last one.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(15.dp)
                            )

                        }

                        // Bottom padding under the list, added on top of the column's 12dp
                        // vertical padding.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(35.dp)
                        )

                    }

                }

            }
        }
    }
}
