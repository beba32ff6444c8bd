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
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.pink350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack

/**
 * Screen shown after a customer registers: image, success title, welcome text and a single button
 * that leaves the screen.
 */
@Composable
fun ProcessRegisterSuccessWidget(controller: NavController) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed spacers (60, 20, 20, 30 dp) set the vertical layout, since the Column arranges
        // children from the top.
        Spacer(modifier = Modifier
            .height(60.dp)
            .fillMaxWidth())
        // contentDescription is null, so accessibility services skip the image.
        Image(
            painter = painterResource(id = R.drawable.customer_register_success),
            modifier = Modifier.width(160.dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier
            .height(20.dp)
            .fillMaxWidth())
        // The title is centred across the full width, while the welcome text below is
        // start-aligned inside 20 dp padding.
        Text(
            text = stringResource(id = R.string.customer_login_registration_success),
            modifier = Modifier
                .fillMaxWidth(),
            color = pink350,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp, textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier
            .height(20.dp)
            .fillMaxWidth())
        Text(
            text = stringResource(id = R.string.customer_login_welcome_to_mic),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            color = fontColor3,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp, textAlign = TextAlign.Start,
        )
        Spacer(modifier = Modifier
            .height(30.dp)
            .fillMaxWidth())
        // The Box centres the button; the 50 dp horizontal padding keeps it inset from both edges,
        // so its width tracks the screen width minus 100 dp.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 50.dp), contentAlignment = Alignment.Center) {
            // The button is always enabled, so tapping it only pops back through navToBack rather
            // than opening a new destination; where the user lands depends on the back stack left
            // by the registration flow.
            BasicFilledTonalButton(text = stringResource(id = R.string.button_go_shopping),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                textColor = Color.White,
                onClick = { navToBack(controller) },
                bgColor = pink500,
                cornerRadius = 16)
        }
    }
}
