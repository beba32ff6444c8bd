/*
 * Shows a fixed confirmation layout once an email address has been verified: a top gap, an
 * illustration, a success message and a back button, stacked and centred. Nothing on screen
 * depends on view-model state. The only way out is the button, which sends ProcessBack to
 * AccountSecurityViewModel, so the back behaviour is decided by the view model's dispatch handling
 * rather than here.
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
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

// Email-verification success screen: an image, a success message and a back button.
@Composable
fun ProcessVerifyEmailSuccessfulWidget(navController: NavController, viewModel: AccountSecurityViewModel) {
    viewModel.accountSecurityViewStates
    // The outer Box paints the whole screen white and anchors its content at the top-start corner.
    Box(Modifier.fillMaxSize().background(Color.White), Alignment.TopStart) {
        // The 50dp horizontal padding narrows both the message and the button, while children
        // stack from the top and are centred across the width.
        Column(
            modifier = Modifier.fillMaxSize().background(Color.White).padding(horizontal = 50.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Transparent spacers set fixed vertical gaps: 60dp above the image, then 30dp between
            // each following element.
            Spacer(Modifier.fillMaxWidth().height(60.dp).background(Color.Transparent))

            // Only the width is fixed at 160dp, and the null contentDescription marks the image as
            // decorative for accessibility services.
            Image(
                modifier = Modifier.width(160.dp),
                painter = painterResource(R.drawable.customer_email_verify),
                contentDescription = null
            )
            Spacer(Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
            // Full width plus centred alignment keeps the message centred even when it wraps onto
            // several lines.
            Text(
                stringResource(R.string.text_success),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.fillMaxWidth().height(30.dp).background(Color.Transparent))
            // The Box centres the button within the padded width.
            Box(Modifier.fillMaxWidth(), Alignment.Center) {
                // The button is always enabled, and a tap only dispatches the ProcessBack action.
                BasicFilledTonalButton(
                    stringResource(R.string.button_back_lower),
                    enabled = true,
                    height = 56,
                    fontSize = 18, fontWeight = 600,
                    textColor = Color.White,
                    containerColor = pink500,
                    cornerRadius = 16,
                    onClick = { viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack) })
            }
        }
    }

}
