/*
 * Renders a full-screen prompt asking the customer to confirm verification of their email address,
 * with an illustration, a heading, the address itself and two stacked buttons. The screen holds no
 * state of its own. It reads the address from the view model's accountSecurityViewStates and turns
 * each button press into an AccountSecurityViewAction passed to dispatch, leaving what happens
 * next to the view model.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import com.galviria.store.ui.theme.pink350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

/**
 * Stateless composable; the caller supplies the view model that provides both the displayed state
 * and the action handler.
 */
@Composable
fun ProcessConfirmVerifyEmailWidget(navController: NavController, viewModel: AccountSecurityViewModel) {
    // The shown email comes from this object, so the text changes only when the view model exposes
    // new state through it.
    val states = viewModel.accountSecurityViewStates

    // The outer white box fills the screen and anchors the column at the top-left; the column then
    // centres its own children horizontally.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The 50dp horizontal padding on each side narrows every child, including the full-width
        // texts and buttons, so the content sits in a centred band.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(vertical = 0.dp, horizontal = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Fixed-height transparent spacers set the vertical rhythm: 60dp before the image,
            // then 30, 20, 30 and 25dp between the later items.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(color = Color.Transparent)
            )
            // Decorative image with a null content description, so accessibility services skip it;
            // only its width is fixed, at 160dp.
            Image(
                painter = painterResource(id = R.drawable.customer_email_verify),
                contentDescription = null,
                modifier = Modifier.width(width = 160.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
            )
            Text(
                text = stringResource(id = R.string.customer_account_verify_email),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent)
            )
            // Shows the address to be verified in the accent colour; an empty string still leaves
            // one blank line of text height.
            Text(
                text = states.email,
                modifier = Modifier.fillMaxWidth(),
                color = pink350,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
            )
            // Each button is wrapped in a full-width box so it stays centred whatever width the
            // button component takes.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BasicFilledTonalButton(
                    text = stringResource(id = R.string.button_verify),
                    enabled = true,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = Color.White,
                    background = pink500,
                    cornerRadius = 16
                ) {
                    // Pressing verify sends ToVerifyVerifyEmail; the button is always enabled and
                    // the screen performs no check itself.
                    viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ToVerifyVerifyEmail)
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .background(color = Color.Transparent)
            )
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BasicOutlinedButton(
                    text = stringResource(id = R.string.button_cancel),
                    enabled = true,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = pink500,
                    background = Color.White,
                    outlineColor = pink500,
                    cornerRadius = 16
                ) {
                    // Cancel sends ProcessBack rather than using navController directly, so back
                    // handling stays in the view model.
                    viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                }
            }
        }
    }
}
