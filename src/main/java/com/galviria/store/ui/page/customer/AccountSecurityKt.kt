/*
 * Shows a static confirmation screen: a logo, a message and a back button stacked from the top of
 * a white screen. The only logic is in the button's click, which sends the back action to the view
 * model's dispatch. Nothing here reads state or decides what to show, so the screen looks the same
 * on every recomposition.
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
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewAction

// Close-account success view: a full-screen white box holding a centred column with the logo,
// a message and a back button, which dispatches the back action to the view model.
@Composable
fun ProcessCloseAccountSuccess(navController: NavController, viewModel: AccountSecurityViewModel) {
    val viewStates = viewModel.accountSecurityViewStates

    // Outer box fills the whole screen in white, so no content behind this screen shows through.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column is arranged from the top, not centred vertically, so the fixed spacers below
        // set each item's height on screen. The 50 dp horizontal padding narrows the area the
        // message text can wrap in.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 50.dp)
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // This 60 dp gap is what pushes the logo down from the top edge, since the column is
            // top-aligned.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp),
            )

            // A null content description marks the logo as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.customer_login_logo),
                contentDescription = null,
                modifier = Modifier.width(160.dp),
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
            )

            // Text fills the column width and is centred, so longer messages wrap into centred
            // lines inside the padded column.
            Text(
                text = stringResource(R.string.text_success),
                modifier = Modifier.fillMaxWidth(),
                color = pink350,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )


            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
            )

            // The button is always enabled. Its weight of 600 matches the SemiBold used for the
            // message above.
            BasicFilledTonalButton(
                buttonText = stringResource(R.string.button_back_lower),
                enabled = true,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                cornerRadius = 16,
                height = 56,
                onClick = {
                    viewModel.dispatch(AccountSecurityViewAction.ProcessBack)
                },
            )
        }
    }
}
