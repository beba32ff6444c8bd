package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

// Forgot-password screen: title, email field, unverified-account notice and
// the reset-password button.
@Composable
fun ProcessForgotPasswordWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel,
) {
    // Read once per composition; the field, the notice and the button all come from this same
    // state, so a change to email or emailIsVerified redraws them together.
    val loginOrRegisterStates = viewModel.loginOrRegisterStates


    // The white Box fills the whole screen, so the page is opaque even where the padded Column
    // leaves space at the sides.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Shared horizontal inset: each side gets 50.dp, so on a 360.dp wide screen the field and
        // button are 260.dp wide.
        val windowPadding = 50.dp
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = windowPadding
                )
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Fixed 40.dp gap above the title; the Column uses Arrangement.Top, so these spacers
            // alone set the vertical layout.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.Transparent))
            Text(
                text = stringResource(R.string.customer_login_forgot_your_password),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)



            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(Color.Transparent))


            // With onValueChange empty, typing never changes the state, so the field keeps showing
            // the stored email even though enabled is true and an email keyboard opens.
            CustomTextField(
                text = loginOrRegisterStates.email,
                isPassword = false,
                height = 56,
                singleLine = false,
                backgroundColor = gray240,
                borderWidth = 1,
                focusedBackgroundColor = gray240,
                cornerSize = 16,
                iconSize = 24,
                fontSize = 16,
                borderColor = Color.Black,
                placeholder = stringResource(R.string.text_email),
                placeholderColor = gray300,
                showLeadingIcon = true,
                leadingIcon = painterResource(R.drawable.customer_login_email_icon),
                showTrailingIcon = false,
                enabled = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                // Input is ignored; the field shows the email already in the state.
                onValueChange = {
                },
            )

            // The notice is shown only while the account is unverified; when emailIsVerified is
            // true, the 10.dp gap and the row are both left out, so the button sits 35.dp below
            // the field.
            if (!loginOrRegisterStates.emailIsVerified) {
                Spacer(
                    modifier = Modifier
                        .size(10.dp)
                        .background(Color.Transparent))
                // Alignment.Top keeps the 20.dp icon level with the first line when the message
                // wraps onto several lines.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // No contentDescription because the text beside it carries the meaning; screen
                    // readers skip the icon.
                    Icon(
                        Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = red300
                    )
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(Color.Transparent))
                    Text(stringResource(R.string.customer_login_the_account_is_not_verified),
                        color = red300,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }


            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(Color.Transparent))
            // Always enabled, so the reset action can be sent even while the unverified notice is
            // showing.
            BasicFilledTonalButton(
                stringResource(R.string.title_reset_password),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                fontColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerSize = 16
            ) {

                // Sends only the action; the email to reset is whatever is already in
                // loginOrRegisterStates, since this screen never edits it.
                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToVerifyResetPassword)

            }

        }
    }
}
