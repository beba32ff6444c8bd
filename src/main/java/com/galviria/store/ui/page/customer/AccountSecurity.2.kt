/*
 * Renders a fixed list of four settings rows, each followed by a 1dp gray divider, as one column
 * filling a white screen. All displayed values come from the view model's
 * accountSecurityViewStates, and every user input goes back only as an AccountSecurityViewAction
 * passed to model.dispatch, so the composable keeps no business state of its own. Every row uses
 * the same frame: 50dp high, 16dp side padding, a clickable modifier with no visual indication,
 * and two inner cells weighted 7 to 3 for the label and the trailing status, chevron or switch.
 * The verified flag changes row one's behavior as well as its look, while the newsletter flag
 * drives the switch in row three.
 */
package com.galviria.store.ui.page.customer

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray450
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewAction

// This part of the account security screen lays out the list of security rows:
// email verification, password reset, newsletter subscription and account closing.
@Composable
fun AccountSecurityListWidget(controller: NavController, model: AccountSecurityViewModel) {
    // This single read supplies every state-dependent branch below: isVerified controls row one's
    // enabled flag, text, color and chevron, and newsletter sets the switch position.
    val states = model.accountSecurityViewStates
    // The outer Box only anchors the column at the top start on a white background; the column
    // inside does the real layout.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        contentAlignment = Alignment.TopStart) {
        // Rows stack from the top with no gaps of their own; the 1dp spacers between them are the
        // only separators.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Remembering the interaction source keeps one instance across recompositions, and
            // because the row passes indication = null, a tap draws no ripple. Row one is
            // clickable only while isVerified is false, so once the email is verified a tap
            // dispatches nothing.
            val interactOne = remember { MutableInteractionSource() }
            // row one
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactOne, indication = null,
                    enabled = if (!states.isVerified) true else false,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmVerifyEmail)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row one / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weights 7 and 3, this label cell takes 70 percent of the width left
                    // after the 16dp padding; for example, 328dp of usable width gives 229.6dp
                    // here and 98.4dp to the status cell.
                    Text(stringResource(R.string.customer_account_email), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row one / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The string and the color test the same flag: an unverified email shows the
                    // unverified text in red300, and a verified one shows the verified text in
                    // green200.
                    Text(stringResource(if (!states.isVerified) R.string.customer_account_email_unverified
                    else R.string.customer_account_email_verified),
                        color = if (!states.isVerified) red300
                        else green200,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End)
                    // The chevron appears only when the email is unverified, which is the same
                    // condition that enables the row's click, so an arrow shows exactly when
                    // tapping does something.
                    if (!states.isVerified) {
                        // This transparent 5dp spacer separates the status text from the chevron
                        // so they do not touch inside the right-aligned cell.
                        Spacer(modifier = Modifier
                            .width(5.dp)
                            .fillMaxHeight()
                            .background(Color.Transparent))
                        // A null contentDescription makes the arrow decorative, and accessibility
                        // services skip it; the row's text labels carry the meaning.
                        Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = gray450)
                    }
                }
            }
            // The same 1dp gray210 divider follows every row, including the last one, so the list
            // always ends with a line.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row two
            val interactTwo = remember { MutableInteractionSource() }
            // Row two is always enabled, and each tap dispatches ToConfirmResetPassword; the
            // composable only reports the tap and leaves the confirmation step to the view model.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactTwo, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmResetPassword)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row two / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label cell repeats row one's 7-weight, start-aligned, 15sp black text so
                    // all four labels line up.
                    Text(stringResource(R.string.customer_account_reset_password), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row two / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike row one, this chevron is shown unconditionally because the row is
                    // never disabled.
                    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = gray450)
                }
            }
            // This divider separates the password row from the newsletter row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row three
            val interactThree = remember { MutableInteractionSource() }
            // Row three keeps the shared frame: 50dp high, 16dp padding, always enabled, with no
            // indication on tap.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactThree, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmResetPassword)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row three / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label sits in the 7-weight cell, and the switch takes the 3-weight
                    // end-aligned cell in place of a chevron.
                    Text(stringResource(R.string.customer_account_newsletter_subscription), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row three / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The switch is controlled. Its checked value always comes from
                    // states.newsletter, and onCheckedChange only dispatches UpdateNewsletter with
                    // the requested value. Turning it off sends false, but the switch stays on
                    // until the view model's state reports newsletter as false. The thumb is white
                    // in both positions, with a pink500 track and border when on and gray240 when
                    // off.
                    Switch(checked = states.newsletter, onCheckedChange = {
                        model.dispatch(AccountSecurityViewAction.UpdateNewsletter(it))
                    }, colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = pink500,
                        checkedBorderColor = pink500,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = gray240,
                        uncheckedBorderColor = gray240) )
                }
            }
            // This divider separates the newsletter row from the close-account row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row four
            val interactFour = remember { MutableInteractionSource() }
            // Row four is always enabled, and a tap dispatches ToConfirmCloseAccount. Like row
            // two, the screen only reports the request and does not close anything itself.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactFour, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmCloseAccount)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row four / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This label uses the same black 15sp normal-weight style as the other rows,
                    // with nothing to mark the action as destructive.
                    Text(stringResource(R.string.customer_account_close_account), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row four / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This chevron is identical to row two's: 20dp, tinted gray450, and always
                    // visible.
                    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = gray450)
                }
            }
            // The closing divider after the last row matches the separators above, so row four
            // ends with the same gray line.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
        }
    }
}
