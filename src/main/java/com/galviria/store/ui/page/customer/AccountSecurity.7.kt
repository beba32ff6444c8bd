/*
 * Draws a reset-password form entirely from the model's accountSecurityViewStates and sends every
 * user action back through model.dispatch as an AccountSecurityViewAction. The composable keeps no
 * local state: field text, visibility flags, error flags and button enablement are all read from
 * the view states. A keystroke, an eye-icon tap or a button press therefore changes the screen
 * only after the model has handled the action and updated those states. The two password fields
 * share the same styling and differ only in the state fields and actions they use.
 */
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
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
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

// Reset password page: new password and repeated password fields, each with its
// error hint, followed by the reset button.
@Composable
fun ProcessResetPasswordWidget(controller: NavController, model: AccountSecurityViewModel) {
    // Every value shown on the page is read from this one object. What the page shows after an
    // edit therefore depends on how the model updates these fields when it handles the dispatched
    // actions.
    val viewStates = model.accountSecurityViewStates
    // The Box only supplies the full-screen white backdrop. All of the layout is done by its
    // single Column child.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),

        contentAlignment = Alignment.TopStart
    ) {
        // The 50dp horizontal padding insets both fields, both error rows and the button by the
        // same amount. Top arrangement stacks them downward from the top edge, and each one is
        // centred horizontally.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 50.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A fixed 40dp gap keeps the first field clear of the top of the screen.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(color = Color.Transparent)
            )
            // The field's value comes from resetPassword and each edit only dispatches
            // UpdateResetPassword. Typed text appears only if the model writes it back into
            // resetPassword, so an action the model ignores looks like a field that rejects input.
            CustomTextField(
                value = viewStates.resetPassword,
                singleLine = true,
                textFieldHeight = 56,
                readOnly = false,
                backgroundColor = Color.White,
                borderWidth = 1,
                focusedBorderColor = pink500,
                cornerRadius = 16,
                iconSize = 24,
                fontSize = 16,
                textColor = Color.Black,
                hintColor = gray300,
                leadingIconVisibility = true,
                trailingIconVisibility = true,
                hintText = stringResource(R.string.text_password),
                leadingIcon = painterResource(R.drawable.customer_login_password_icon),
                trailingIcon = painterResource(
                    if (viewStates.resetPasswordVisibility) {
                        // When resetPasswordVisibility is true the password is passed as visible,
                        // so the icon shown is the visibility-off one. When it is false the other
                        // icon is shown. The resource names are used exactly as declared.
                        R.drawable.customer_login_visbility_off_icon
                    } else {
                        R.drawable.customer_login_visibilty_icon
                    }
                ),
                isPasswordField = true,
                passwordVisibility = viewStates.resetPasswordVisibility,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                onTrailingIconClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ToggleResetPasswordVisibility
                    )
                },
                onValueChanged = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.UpdateResetPassword(
                            it
                        )
                    )
                }
            )
            // The whole error block, including its 10dp leading gap, is composed only while
            // resetPasswordError is true. When there is no error the field sits exactly 35dp above
            // the next field, with no leftover space.
            if (viewStates.resetPasswordError) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(color = Color.Transparent)
                )
                // The icon and the message sit in a Row aligned to the top. If the message wraps
                // onto a second line, the icon stays level with the first line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // contentDescription is null, so accessibility services skip the icon and read
                    // only the message text beside it.
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp),
                        tint = red300
                    )
                    // This square 10dp spacer works as the horizontal gap between the icon and the
                    // text inside the Row.
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(color = Color.Transparent)
                    )
                    // The message tells the user the password is too simple. The rule that sets
                    // resetPasswordError lives in the model, not here.
                    Text(
                        text = stringResource(R.string.customer_login_password_is_simple),
                        color = red300,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }
            //** Entry Field Spacer */
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(color = Color.Transparent)
            )
            // The second field is bound to resetRePassword and to its own visibility flag.
            // Toggling the eye icon here dispatches ToggleResetRePasswordVisibility, which is
            // separate from the first field's toggle.
            CustomTextField(
                value = viewStates.resetRePassword,
                singleLine = true,
                textFieldHeight = 56,
                readOnly = false,
                backgroundColor = Color.White,
                borderWidth = 1,
                focusedBorderColor = pink500,
                cornerRadius = 16,
                iconSize = 24,
                fontSize = 16,
                textColor = Color.Black,
                hintColor = gray300,
                leadingIconVisibility = true,
                trailingIconVisibility = true,
                hintText = stringResource(R.string.text_password_again),
                leadingIcon = painterResource(R.drawable.customer_login_password_icon),
                trailingIcon = painterResource(
                    if (viewStates.resetRePasswordVisibility) {
                        // The same mapping as the first field applies, but it is driven by
                        // resetRePasswordVisibility. When it is true the visibility-off icon is
                        // shown, otherwise the other icon.
                        R.drawable.customer_login_visbility_off_icon
                    } else {
                        R.drawable.customer_login_visibilty_icon
                    }
                ),
                isPasswordField = true,
                passwordVisibility = viewStates.resetRePasswordVisibility,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                onTrailingIconClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ToggleResetRePasswordVisibility
                    )
                },
                onValueChanged = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.UpdateResetRePassword(
                            it
                        )
                    )
                }
            )
            // This block shows the "passwords do not match" message whenever resetRePasswordError
            // is true. Any comparison between the two fields is done by the model, which sets the
            // flag.
            if (viewStates.resetRePasswordError) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(color = Color.Transparent)
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp),
                        tint = red300
                    )
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(color = Color.Transparent)
                    )
                    Text(
                        text = stringResource(R.string.customer_login_passwords_not_match),
                        color = red300,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }
            // This 35dp gap separates the last field, or its error row, from the button. The
            // button below is enabled from enterResetPasswordContinue, so whether it can be
            // pressed is decided by the model, and pressing it only dispatches ResetPassword.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .background(color = Color.Transparent)
            )
            //** Entry Button */
            BasicFilledTonalButton(
                title = stringResource(R.string.title_reset_password),
                enableButton = viewStates.enterResetPasswordContinue,
                buttonHeight = 56,
                fontSize = 18,
                fontWeight = 600,
                fontColor = Color.White,
                pauseFontColor = pink500,
                buttonBackgroundColor = gray240,
                buttonCornerRadius = 16,
                onButtonClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ResetPassword
                    )
                }
            )
        }
    }
}
