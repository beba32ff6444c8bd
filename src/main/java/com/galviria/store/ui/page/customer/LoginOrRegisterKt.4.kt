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

// Reset-password section: the new password and its confirmation fields with their
// error hints, and the continue button.
@Composable
fun ProcessResetPasswordWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel
) {
    // Every field value, visibility toggle, error flag and the button's enabled state come from
    // this one state holder; edits are sent back only through viewModel.dispatch, so the UI holds
    // no copy of the typed passwords.
    val states = viewModel.loginOrRegisterStates
    // Full-screen white backdrop aligned to the top start, so the column inside starts at the top
    // instead of being centred vertically.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.White
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The 50 dp horizontal padding narrows every fillMaxWidth child, both fields, the error
        // rows and the button, to the screen width minus 100 dp, e.g. 360 dp on a 460 dp wide
        // screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 50.dp)
                .background(
                    color = Color.White
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Spacer
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(Color.Transparent)
            )

            // Password
            CustomTextField(
                value = states.resetPassword,
                showEditingTextFieldBackground = true,
                editingTextFieldHeight = 56,
                editingTextFieldAlignMiddle = false,
                editingTextFieldBackgroundColor = Color.White,
                editingTextFieldBorderWidth = 1,
                editingTextFieldBorderColor = pink500,
                editingTextFieldCornerRadius = 16,
                editingTextFieldIconSize = 24,
                editingTextFieldTextFontSize = 16,
                editingTextFieldValueTextColor = Color.Black,
                editingTextFieldValueTextPlaceholder = stringResource(R.string.text_password),
                editingTextFieldValueTextPlaceholderColor = gray300,
                editingTextFieldLeadingIcon = true,
                editingTextFieldLeadingIconPrinter = painterResource(
                    id = R.drawable.customer_login_password_icon
                ),
                editingTextFieldTrailingIcon = true,
                editingTextFieldTrailingIconPrinter = if (states.resetPasswordVisibility) painterResource(
                    id = R.drawable.customer_login_visbility_off_icon
                ) else painterResource(
                    id = R.drawable.customer_login_visibilty_icon
                ),
                editingTextFieldTrailingIconPrinterClickable = true,
                editingTextFieldTrailingIconPrinterClicked = states.resetPasswordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onEditingTextFieldValueTextChanged = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateResetPassword(
                            password = it
                        )
                    )
                },
                onEditingTextFieldTrailingIconPrinterClicked = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToggleResetPasswordVisibility
                    )
                }
            )

            // Password Error
            if (states.resetPasswordError)
                // Present only while resetPasswordError is true, so the 10 dp gap above the hint
                // appears and disappears together with the hint row; with no error the next field
                // follows the 35 dp spacer directly.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            // Tested separately from the spacer above because each if body holds one composable;
            // keep both conditions on the same flag, or a stray gap or a hint with no gap can
            // show.
            if (states.resetPasswordError)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // contentDescription is null, so accessibility services skip the icon and only
                    // the hint text beside it is read out.
                    Icon(
                        modifier = Modifier.size(20.dp),
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = red300
                    )
                    // Fixed 10 dp square; in a Row only its width matters, so it sets the gap
                    // between the icon and the hint text.
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(Color.Transparent)
                    )
                    // This text is shown whenever resetPasswordError is set; the condition that
                    // sets the flag is decided by the view model, not here.
                    Text(
                        text = stringResource(R.string.customer_login_password_is_simple),
                        color = red300,
                        fontWeight = FontWeight.Normal,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Start
                    )
                }

            // Spacer
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(Color.Transparent)
            )

            // Password Again
            CustomTextField(
                value = states.resetRePassword,
                showEditingTextFieldBackground = true,
                editingTextFieldHeight = 56,
                editingTextFieldAlignMiddle = false,
                editingTextFieldBackgroundColor = Color.White,
                editingTextFieldBorderWidth = 1,
                editingTextFieldBorderColor = pink500,
                editingTextFieldCornerRadius = 16,
                editingTextFieldIconSize = 24,
                editingTextFieldTextFontSize = 16,
                editingTextFieldValueTextColor = Color.Black,
                editingTextFieldValueTextPlaceholder = stringResource(R.string.text_password_again),
                editingTextFieldValueTextPlaceholderColor = gray300,
                editingTextFieldLeadingIcon = true,
                editingTextFieldLeadingIconPrinter = painterResource(
                    id = R.drawable.customer_login_password_icon
                ),
                editingTextFieldTrailingIcon = true,
                editingTextFieldTrailingIconPrinter = if (states.resetRePasswordVisibility) painterResource(
                    id = R.drawable.customer_login_visbility_off_icon
                ) else painterResource(
                    id = R.drawable.customer_login_visibilty_icon
                ),
                editingTextFieldTrailingIconPrinterClickable = true,
                editingTextFieldTrailingIconPrinterClicked = states.resetRePasswordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onEditingTextFieldValueTextChanged = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateResetRePassword(
                            password = it
                        )
                    )
                },
                onEditingTextFieldTrailingIconPrinterClicked = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToggleResetRePasswordVisibility
                    )
                }
            )

            // Re Password Error
            if (states.resetRePasswordError)
                // Same pairing as the first field: this gap is tied to resetRePasswordError so it
                // shows only with the mismatch hint below.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            // Repeats the flag check from the spacer above; both must change together to keep the
            // hint and its gap in step.
            if (states.resetRePasswordError)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // No content description, so screen readers announce only the mismatch text,
                    // not the icon.
                    Icon(
                        modifier = Modifier.size(20.dp),
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = red300
                    )
                    // Sets a 10 dp horizontal gap between the icon and the text, as in the first
                    // error row.
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(Color.Transparent)
                    )
                    // Reads resetRePasswordError only; whether a mismatch with resetPassword sets
                    // that flag is decided in the view model.
                    Text(
                        text = stringResource(R.string.customer_login_passwords_not_match),
                        color = red300,
                        fontWeight = FontWeight.Normal,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Start
                    )
                }

            // Spacer
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(Color.Transparent)
            )

            // Reset Password Button
            BasicFilledTonalButton(
                textTitle = stringResource(R.string.title_reset_password),
                enabled = states.enterResetPasswordContinue,
                height = 56,
                titleFontSize = 18,
                titleFontWeight = 600,
                titleFontColor = Color.White,
                buttonRadiusInDp = 16,
                backgroundColor = pink500,
                disabledBackgroundColor = gray240,
                onClicked = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ResetPasswordContinue)
                }
            )
        }
    }
}
