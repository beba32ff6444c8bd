/*
 * Draws a fixed-size modal dialog asking whether to write a review for an order, and reports the
 * choice through a single callback. The caller controls visibility through orderId: a positive
 * value shows the dialog, and zero or a negative value draws nothing. Each way out calls
 * closeDialog. The primary button passes (true, orderId). The secondary button and a dismiss both
 * pass (false, 0).
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500

// Review-confirmation dialog; it closes with a flag telling whether to review, and the order id.
@Composable
fun ConfirmToReviewDialogWidget(
    orderId: Int,
    closeDialog: (Boolean, Int) -> Unit
) {
    // orderId is the visibility switch. For example, 0 or -1 skips the whole Dialog, while 17
    // shows it, and the accept button later returns 17.
    if (orderId > 0) {
        // Tapping outside the dialog or pressing back reports the same (false, 0) as the decline
        // button, so the callback cannot tell those two exits apart.
        Dialog(onDismissRequest = { closeDialog(false, 0) }) {
            // A fixed 310 by 300 dp card. The clip comes before the background so the white fill
            // follows the 16 dp rounded corners.
            Box(
                modifier = Modifier
                    .width(310.dp)
                    .height(300.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // Content is centred vertically with no top or bottom padding. The 16 dp side
                // padding leaves 310 - 32 = 278 dp for each full-width button.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 0.dp, bottom = 0.dp, start = 16.dp, end = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The heading is the only semi-bold text and is centred to match the buttons
                    // below.
                    Text(
                        text = stringResource(R.string.order_confirm_receipt_done),
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                    // A 15 dp gap separates the heading from the second line of text.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp)
                    )
                    // Normal weight, with the same size and line height as the heading.
                    Text(
                        text = "${stringResource(R.string.order_comment_with_photo)}",
                        color = Color.Black,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        lineHeight = 22.sp
                    )
                    // The fixed vertical content is 15 + 20 + 45 + 18 + 45 = 143 dp of spacers and
                    // buttons, plus the two text blocks.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(20.dp)
                    )
                    // The accept button is the only path that hands the real orderId back, paired
                    // with true.
                    Button(
                        onClick = {
                            closeDialog(true, orderId)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        interactionSource = remember {
                            // The remembered interaction source survives recomposition, so the
                            // button's press state is kept.
                            MutableInteractionSource()
                        },
                        shape =  RoundedCornerShape(50),
                        border = BorderStroke(1.dp, pink500),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                    ) { Text(text = stringResource(R.string.order_write_comment_now), color = Color.White, fontSize = 14.sp) }
                    // This gap separates the pink accept button from the white decline button.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(18.dp)
                    )
                    // The decline button returns false with id 0, the same values as a dismiss.
                    Button(
                        onClick = {
                            closeDialog(false, 0)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp),
                        interactionSource = remember {
                            // A separate remembered source means a press on one button never shows
                            // as a press on the other.
                            MutableInteractionSource()
                        },
                        shape =  RoundedCornerShape(50),
                        border = BorderStroke(1.dp, gray300),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor =  Color.White),
                    ) { Text(text = stringResource(R.string.order_give_up_and_never_comment), color = Color(0xFF333333), fontSize = 14.sp, fontWeight = FontWeight.Bold) }
                }
            }
        }
    }
}
