/*
 * Shows a modal confirmation dialog for leaving an order review, plus two private helpers that
 * pass photo and video picks on to callbacks. The caller owns all state. The dialog only reports
 * which way the user went, through confirmCancel or closeDialog, and returns no value. Tapping
 * outside the dialog or pressing back takes the same path as the continue button.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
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
import com.galviria.store.ui.theme.Pink500

// Forward only a non-empty image list.
private fun mutableProductReviewPhotosWidgetLambda51Lambda50(
    imgInput: (Int, List<String>?) -> Unit,
    position: Int,
    list: List<String>?,
) {
    // Both null and an empty list stop here. For example, null or emptyList() never reaches
    // imgInput, and position is passed through unchanged.
    if (list.isNullOrEmpty()) return
    imgInput(position, list)
}

/**
 * Passes the path on as it is; since path is a non-null String, videoInput never gets null from
 * this helper even though it accepts String?.
 */
private fun mutableProductReviewPhotosWidgetLambda70Lambda53(
    videoInput: (Int, String?) -> Unit,
    position: Int,
    path: String,
) {
    videoInput(position, path)
}

@Composable
fun CancelDialogWidget(confirmCancel: () -> Unit, closeDialog: () -> Unit) {
    // onDismissRequest calls closeDialog, so a back press or an outside tap keeps the review
    // rather than cancelling it.
    Dialog(onDismissRequest = { closeDialog() }) {
        // The card is a fixed 310 by 260 dp. The clip must come before the background so the white
        // fill follows the 16 dp rounded corners; in the other order the corners would paint
        // square.
        Box(
            modifier = Modifier
                .width(310.dp)
                .height(260.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The Box centres this column vertically. The spacers and buttons take a fixed 138 dp
            // (20 + 50 + 18 + 50), and the rest of the 260 dp height is left for the prompt text
            // and margins.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The prompt wraps inside the 16 dp side padding. A 26 sp line height on 14 sp
                // text spaces out a prompt that runs to several lines.
                Text(
                    text = stringResource(R.string.order_sure_to_cancel_review),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
                // Pink button keeps the review and only closes the dialog.
                Button(
                    onClick = { closeDialog() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(containerColor = Pink500),
                    elevation = null,
                    border = BorderStroke(1.dp, Pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(
                        text = stringResource(R.string.order_continue_review),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
                // Both buttons use RoundedCornerShape(50), a percentage, so at 50 dp tall their
                // ends are full semicircles. With no elevation and a 1 dp border, the white button
                // shows only a pink outline.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                )
                // White button confirms cancelling the review.
                Button(
                    onClick = { confirmCancel() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                    elevation = null,
                    border = BorderStroke(1.dp, Pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Pink text on the white container reverses the first button's colours, so the
                    // two choices read differently.
                    Text(
                        text = stringResource(R.string.order_confirm_cancel_review),
                        color = Pink500,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
