/*
 * Renders a full-screen confirmation page for closing a customer account. It shows a white
 * backdrop with a centred, top-down column holding an image, a heading and two stacked buttons.
 * The page keeps no state of its own, and both buttons only dispatch an action to
 * AccountSecurityViewModel. What closing the account or going back actually does is therefore
 * decided in the view model's dispatch handling, not here. The confirm button comes first and is
 * filled; the cancel button below it is outlined, and both use the same pink500 accent.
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
import androidx.compose.foundation.layout.Spacer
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
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

/**
 * Composable entry point; callers must supply the AccountSecurityViewModel whose dispatch receives
 * every action raised by this page.
 */
@Composable
fun ProcessConfirmCloseAccountWidget(navController: NavController, viewModel: AccountSecurityViewModel) {
    val accountSecurityViewStates = viewModel.accountSecurityViewStates
    // The outer Box fills the screen with white, so the area around the padded column stays white
    // as well.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // The 50.dp horizontal padding narrows all content on both sides. Top arrangement stacks
        // children from the top edge, so the fixed spacers below set every vertical position.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(50.dp, 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Transparent spacers act only as fixed gaps: 60.dp above the image, then 30.dp, 30.dp
            // and 25.dp between the later elements.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.Transparent)
            )
            // The null contentDescription marks the image as decorative for accessibility
            // services, and its width is pinned to 160.dp.
            Image(
                painter = painterResource(R.drawable.preorders_list_empty),
                contentDescription = null,
                modifier = Modifier
                    .width(160.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )
            // The heading spans the full column width, so TextAlign.Center centres it within the
            // padded area rather than the whole screen.
            Text(
                text = stringResource(R.string.customer_account_close_account),
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )
            // A full-width Box with Center alignment centres the button whatever width the button
            // itself takes.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Tapping dispatches CloseAccount directly, with no further prompt on this page.
                // Because enabled is fixed to true, the button stays tappable after the first
                // press.
                BasicFilledTonalButton(
                    buttonText = stringResource(R.string.button_close),
                    enabled = true,
                    minHeight = 56,
                    minFontSize = 18,
                    fontWidth = 600,
                    fontColor = Color.White,
                    backgroundColor = pink500,
                    cornerRadius = 16,
                    onClick = {
                        viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.CloseAccount)
                    }
                )
            }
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
                // The cancel button dispatches ProcessBack to the same view model, so what going
                // back does is left entirely to the view model.
                BasicOutlinedButton(
                    buttonText = stringResource(R.string.button_cancel),
                    enabled = true,
                    minHeight = 56,
                    minFontSize = 18,
                    fontWidth = 600,
                    fontColor = pink500,
                    backgroundColor = Color.White,
                    bevelColor = pink500,
                    cornerRadius = 16,
                    onClick = {
                        viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                    }
                )
            }
        }
    }
}
