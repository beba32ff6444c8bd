package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

// Lays out the password login form: the email and password fields, the
// forgot-password and verification-code links, and the login button.
@Composable
fun ProcessLoginWithPasswordWidget(
    controller: NavController, model: LoginOrRegisterViewModel
) {

    // All values below are read from this state object, so the screen redraws from the view model
    // and holds no copy of the email or password of its own.
    val states = model.loginOrRegisterStates

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // The 50 dp horizontal padding narrows every field, link and the button to the same width,
        // and Arrangement.Top stacks them from the top with the spacers setting the gaps.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 50.dp
                )
                .background(
                    color = Color.White
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacers only add fixed vertical gaps (40, 35, 20, 35 and 20 dp down the column);
            // their transparent background shows the white column behind them.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = 40.dp
                    )
                    .background(
                        color = Color.Transparent
                    )
            )
            // The email is shown here but cannot be edited
            CustomTextField(
                value = states.email,
                onValueChange = {
                },
                isPasswordTextField = false,
                height = 56,
                isError = false,
                containerColor = gray240,
                borderWidth = 1,
                borderColor = gray240,
                cornerSize = 16,
                horizontalPadding = 24,
                fontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(id = R.string.text_email),
                labelColor = gray300,
                isPrefixIconVisible = true,
                prefixIconImage = painterResource(id = R.drawable.customer_login_email_icon),
                isSuffixIconVisible = false,
                hasSuffixImageVector = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                )
            )
            // The larger gap separates the read-only email from the editable password field, which
            // is drawn differently: a white container with a pink500 border instead of the gray240
            // used for the email.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = 35.dp
                    )
                    .background(
                        color = Color.Transparent
                    )
            )
            // Every keystroke goes through UpdatePassword rather than local state, so the field
            // shows only what the view model stores in states.password and any rule applied there
            // is what the user sees.
            CustomTextField(
                value = states.password,
                onValueChange = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdatePassword(it))
                },
                height = 56,
                isError = false,
                containerColor = Color.White,
                borderWidth = 1,
                borderColor = pink500,
                cornerSize = 16,
                horizontalPadding = 24,
                fontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(id = R.string.text_password),
                labelColor = gray300,
                isPasswordTextField = true,
                isPrefixIconVisible = true,
                prefixIconImage = painterResource(id = R.drawable.customer_login_password_icon),
                isSuffixIconVisible = true,
                suffixIconImageVector = painterResource(
                    id = if (states.passwordVisibility) R.drawable.customer_login_visbility_off_icon else R.drawable.customer_login_visibilty_icon
                ),
                hasSuffixImageVector = true,
                passwordVisible = states.passwordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onSuffixIconClick = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.TogglePasswordVisibility)
                },
            )
            // The suffix icon follows passwordVisibility: when the password is shown it offers the
            // "visibility off" drawable, and tapping it dispatches TogglePasswordVisibility, so
            // both the icon and the masking change together from one state flag.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = 20.dp
                    )
                    .background(
                        color = Color.Transparent
                    )
            )
            // Tapping dispatches ToForgotPassword instead of calling the controller, so moving
            // between screens is left to the view model's handling of that action.
            Text(
                text = stringResource(id = R.string.customer_login_forgot_your_password),
                color = Color.Black,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = {
                            model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToForgotPassword)
                        }
                    )
            )
            // The forgot-password link is right-aligned across the full width, while the
            // verification-code link below the button is centred.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = 35.dp
                    )
                    .background(
                        color = Color.Transparent
                    )
            )
            // The button stays disabled until the view model sets enterPasswordContinue, so a
            // click only dispatches LoginWithPassword when that state allows it; the password
            // field itself never blocks input.
            BasicFilledTonalButton(
                onClick = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.LoginWithPassword)
                },
                cornerSize = 56,
                contentPadding = 16,
                fontSize = 18,
                fontWeight = 600,
                text = stringResource(id = R.string.button_login),
                contentColor = Color.White,
                containerColor = pink500,
                shadowColor = gray240,
                enabled = states.enterPasswordContinue
            )
            // The button's cornerSize of 56 matches the 56-high fields, giving it fully rounded
            // ends.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        height = 20.dp
                    )
                    .background(
                        color = Color.Transparent
                    )
            )
            // The remembered interaction source with a null indication gives the link no ripple;
            // remember keeps the same source across recompositions.
            Text(
                text = stringResource(id = R.string.customer_login_login_with_verification_code),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                color = Color.Black,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = true,
                        onClick = {
                            model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToLoginWithVerificationCode)
                        }
                    )
            )
        }
    }
}
