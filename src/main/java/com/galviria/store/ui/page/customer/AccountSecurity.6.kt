/*
 * Draws a fixed, scroll-free confirmation page for resetting a password, laid out as a single
 * top-aligned column inside a white full-screen box. The page holds no state of its own and
 * decides nothing: each of its two buttons only dispatches an action to AccountSecurityViewModel,
 * and what happens next is left to how the view model handles that action.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.BasicOutlinedButton
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

// Reset-password confirmation screen: illustration, title, and verify and cancel buttons.
@Composable
fun ProcessConfirmResetPasswordWidget(
    controller: NavController,
    model: AccountSecurityViewModel
) {
    val viewStates = model.accountSecurityViewStates
    // Both this Box and the inner Column paint white, so the page stays white whatever is drawn
    // behind it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Content is placed from the top by fixed spacers rather than centred, and the 50dp
        // horizontal padding means every fillMaxWidth child below spans the screen width minus
        // 100dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(
                    vertical = 0.dp,
                    horizontal = 50.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacers set a transparent background, so only their height affects the layout;
            // this 60dp gap pushes the illustration down from the top edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.Transparent)
            )
            // A null contentDescription marks the image as decorative for accessibility services,
            // and only its width is fixed, so its height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.customer_email_verify),
                contentDescription = null,
                modifier = Modifier.width(160.dp)
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )

            // fillMaxWidth together with TextAlign.Center keeps the title centred across the
            // padded width, even when a longer translation wraps onto several lines.
            Text(
                text = stringResource(id = R.string.customer_account_reset_password),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Because enabled is always true, every tap dispatches ToVerifyResetPassword
                // again. Sizes are passed as plain Ints (font 18, weight 600, height 56, radius
                // 16) for the shared button to interpret.
                BasicFilledTonalButton(
                    text = stringResource(id = R.string.button_verify),
                    enabled = true,
                    textColor = Color.White,
                    contentColor = pink500,
                    fontSize = 18,
                    fontWeight = 600,
                    height = 56,
                    cornerRadius = 16,
                    onClick = {
                        model.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ToVerifyResetPassword)
                    }
                )
            }

            // The 25dp gap between the buttons is slightly tighter than the 30dp gaps above them.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .background(Color.Transparent)
            )
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Cancel reuses the verify button's sizes with the colours inverted, pink text and
                // border on white. It goes back through a ProcessBack dispatch instead of using
                // the controller directly.
                BasicOutlinedButton(
                    text = stringResource(id = R.string.button_cancel),
                    enabled = true,
                    textColor = pink500,
                    borderColor = pink500,
                    contentColor = Color.White,
                    fontSize = 18,
                    fontWeight = 600,
                    height = 56,
                    cornerRadius = 16,
                    onClick = {
                        model.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                    }
                )
            }


        }

    }
}
