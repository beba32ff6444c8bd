/*
 * Renders a modal confirmation prompt for one order and reports the customer's choice back through
 * two callbacks. The caller owns all state: it decides when to show the prompt by passing a
 * positive id, and it must hide the prompt itself by passing a non-positive id or by no longer
 * calling it. Neither button dismisses anything on its own.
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
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Pink500

// Dialog asking the customer to confirm the receipt of an order. It shows the
// confirmation text and two buttons: one that confirms the order by its id and one
// that closes the dialog. Nothing is shown when the order id is not positive.
@Composable
fun ConfirmOrderReceiptDialogWidget(
	orderId: Int,
	confirm: (rentalId: Int) -> Unit,
	closeDialog: () -> Unit,
) {
	
	// Returning before Dialog means no window is created at all, so an id of 0 or -1 shows nothing
	// and no callback can fire.
	if (orderId <= 0) return
	
	// Back presses and taps outside the window go to the same closeDialog callback as the cancel
	// button, so every way out is handled the same.
	Dialog(onDismissRequest = closeDialog) {
		// The size is fixed, so the text must fit what the other items leave: two 45dp buttons and
		// spacers of 20dp and 18dp take 128dp of the 230dp, leaving about 102dp.
		Box(
			modifier = Modifier
				.width(310.dp)
				.height(230.dp)
				.clip(RoundedCornerShape(16.dp))
				.background(Color.White),
			contentAlignment = Alignment.TopStart
		) {
			Column(
				modifier = Modifier
					.fillMaxSize()
					.padding(horizontal = 16.dp),
				horizontalAlignment = Alignment.CenterHorizontally,
				verticalArrangement = Arrangement.Center
			) {
				
				Text(
					text = stringResource(R.string.order_sure_to_confirm_delivery),
					color = Color.Black,
					fontSize = 15.sp,
					fontWeight = FontWeight.Normal,
					textAlign = TextAlign.Center,
					lineHeight = 26.sp
				)
				Spacer(modifier = Modifier
					.fillMaxWidth()
					.height(20.dp))
				// Passes the id that was captured when the dialog was composed; this button does
				// not close the dialog.
				Button(
					onClick = {
						confirm(orderId)
					},
					modifier = Modifier
						.fillMaxWidth()
						.height(45.dp),
					interactionSource = remember { MutableInteractionSource() },
					shape = RoundedCornerShape(50),
					elevation = null,
					colors = ButtonDefaults.buttonColors(backgroundColor = Pink500),
					border = BorderStroke(1.dp, color = Pink500)
				) {
					Text(
						text = stringResource(R.string.ok),
						fontSize = 15.sp,
						fontWeight = FontWeight.Bold,
						color = Color.White,
					)
				}
				Spacer(modifier = Modifier
					.fillMaxWidth()
					.height(18.dp))
				// Only closes the dialog and never calls confirm.
				Button(
					onClick = {
						closeDialog()
					},
					modifier = Modifier
						.fillMaxWidth()
						.height(45.dp),
					interactionSource = remember { MutableInteractionSource() },
					shape = RoundedCornerShape(50),
					elevation = null,
					colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
					border = BorderStroke(1.dp, color = Gray300)
				) {
					Text(
						text = stringResource(R.string.cancel),
						fontSize = 15.sp,
						fontWeight = FontWeight.Normal,
						color = Color.Black,
					)
				}
			}
		}
	}
}
