package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray240
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

// Verification-code entry step: prompt texts, the code field, the resend
// button, the continue button and the login-with-password link.
@Composable
fun ProcessEnterVerificationCodeWidget(
    navController: NavController, viewModel: LoginOrRegisterViewModel
) {
    // State is read on every recomposition. Any change the view model publishes redraws the
    // labels, the countdown and the enabled flags.
    val states = viewModel.loginOrRegisterStates

    // Padding is applied before the background, so the white fill sits inside the 16dp side
    // margins and the parent shows through at the edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(Color.Transparent)
        )
        Text(
            text = stringResource(R.string.customer_login_enter_verification_code),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Start
        )
        Text(
            text = stringResource(R.string.customer_login_verification_code_sent_to_email_1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 25.dp),
            color = FontColor3,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
        // The email is joined to the second sentence with ". ". An empty email therefore leaves
        // the line starting with ". ".
        Text(
            text = states.email + ". " + stringResource(R.string.customer_login_verification_code_sent_to_email_2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp),
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .height(56.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The three row children share the width by weight 65 : 2 : 30, so the field gets
            // 65/97 of the row, about 67%. `fillMaxWidth` is overridden by the weight.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(65f, true)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The field shows only what the view model stores. Each edit is dispatched and
                // comes back through `states.verificationCode`, so a rejected or trimmed value
                // never appears. `KeyboardType.Number` only chooses the keyboard and does not
                // filter pasted text.
                CustomTextField(
                    value = states.verificationCode,
                    singleLine = true,
                    height = 56,
                    isPassword = false,
                    backgroundColor = Gray240,
                    borderWidth = 1,
                    borderColor = Gray240,
                    cornerRadius = 8,
                    paddingHorizontal = 24,
                    fontSize = 16,
                    textColor = Color.Black,
                    enabled = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    onValueChange = {
                        viewModel.dispatch(
                            action = LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateVerificationCode(
                                verificationCode = it
                            )
                        )
                    }
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f, true)
                    .fillMaxHeight()
                    .background(Color.Transparent)
            )

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(30f, true)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The Surface clips its child to the 8dp rounded shape, so the colored background
                // below takes the rounded corners.
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // The box is tappable only while `sendVerificationCode` is true. In that state
                    // it shows the pink "send" label; otherwise it is gray and shows "sent"
                    // followed by `reSendVerificationCodeLeftTime` in parentheses, e.g.
                    // "Sent(42)". The view model owns the countdown; this widget only reflects it.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = if (states.sendVerificationCode) Pink500 else Gray240)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = states.sendVerificationCode,
                                onClick = {
                                    viewModel.dispatch(
                                        action = LoginOrRegisterViewModel.LoginOrRegisterViewAction.SendVerificationCode
                                    )
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = if (states.sendVerificationCode) stringResource(R.string.button_send)
                            else stringResource(R.string.button_sent) + "(${states.reSendVerificationCodeLeftTime})",
                            color = if (states.sendVerificationCode) Color.White else FontColor3,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
        Text(
            text = stringResource(R.string.customer_login_sometimes_it_might_take),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            color = FontColor3,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        Box(
            modifier = Modifier
                .padding(start = 34.dp, end = 34.dp, top = 30.dp, bottom = 0.dp)
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.Center
        ) {
            // Type 3 has no label of its own and falls to the generic "continue" text, the same as
            // unknown types. A new type needs a branch both here and in `action` below.
            val text = when (states.type) {
                1 -> stringResource(R.string.button_login)
                2 -> stringResource(R.string.button_register)
                else -> stringResource(R.string.button_continue)
            }
            val action: () -> Unit = when (states.type) {
                // Each branch's outer braces are a block whose result is the inner lambda, so
                // `action` is the handler itself and is not run here. Type 1 maps to login, 2 to
                // register and 3 to the reset-password check. Any other type gets a no-op, so the
                // button can look enabled yet do nothing.
                1 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.LoginWithVerificationCode) } }
                2 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.RegisterWithVerificationCode) } }
                3 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.VerifyResetPassword) } }
                else -> { {} }
            }
            // Whether the button is enabled comes only from `enterVerificationContinue`, not from
            // the type. See the no-op case above.
            BasicFilledTonalButton(
                text = text,
                onClick = action,
                enabled = states.enterVerificationContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                backgroundColor = Pink500,
                contentColor = Color.White,
                disabledColor = Gray240,
                cornerRadius = 16
            )
        }

        // The switch to password login is offered only in the login flow (type 1), so register and
        // reset stay code-only.
        if (states.type == 1) {
            Text(
                text = stringResource(R.string.customer_login_login_with_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {
                            viewModel.dispatch(
                                LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToLoginWithPassword
                            )
                        }
                    ),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight(400),
                textAlign = TextAlign.Center
            )
        }
    }
}
