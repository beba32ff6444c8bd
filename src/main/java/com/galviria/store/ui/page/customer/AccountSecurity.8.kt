/*
 * Draws a full-screen confirmation for a finished password reset: a white box holds a top-aligned
 * column of spacing, an image, a centered pink message and a back button. The only interaction
 * goes to the view model as a ProcessBack action, so this screen keeps no state of its own.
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
import com.galviria.store.ui.theme.pink350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

/**
 * Success view shown after a password reset, with an image, a message and a
 * button that goes back.
 */
@Composable
fun ProcessResetPasswordSuccess(navController: NavController, viewModel: AccountSecurityViewModel) {
    viewModel.accountSecurityViewStates
    // The outer box paints the whole screen white, so the areas beside the column's 50 dp side
    // padding are white as well.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
    ) {
        // The column stacks its children from the top and centers them horizontally, so the
        // narrower image sits in the middle while the full-width text and button span the padded
        // width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.fillMaxWidth().height(60.dp))

            // The null content description marks the image as decorative, so accessibility
            // services skip it and announce only the message text.
            Image(
                painter = painterResource(R.drawable.customer_register_success),
                contentDescription = null,
                modifier = Modifier.width(160.dp),
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))

            // Full width plus centered alignment keeps a message that wraps onto several lines
            // centered under the image.
            Text(
                text = stringResource(R.string.customer_login_password_reset_successful),
                modifier = Modifier.fillMaxWidth(),
                color = pink350,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))

            // The weight 600 matches the SemiBold weight of the message above. The click only
            // dispatches ProcessBack, so what happens on back is decided by the view model's
            // handling of that action.
            BasicFilledTonalButton(
                text = stringResource(R.string.button_back_lower),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                textColor = Color.White,
                backgroundColor = pink500,
                cornerRadius = 16,
            ) { viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack) }
        }
    }
}
