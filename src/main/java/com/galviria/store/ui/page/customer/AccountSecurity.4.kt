/*
 * Shows a page where the user types a verification code sent to their email, asks for the code to
 * be sent again and then continues. Everything on it is read from the view model's
 * accountSecurityViewStates, and every user input goes back as an action through
 * viewModel.dispatch. The code field sends each edit as UpdateVerificationCode. The send box sends
 * SendVerificationCode only while sendVerificationCode is true. The continue button chooses its
 * action from the state's type. The composable keeps no state of its own beyond a remembered
 * interaction source, so colours, labels and enabled flags change only when those state fields
 * change.
 */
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
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel

// Verification code entry page: code field, email notice, resend button and continue button.
@Composable
fun ProcessEnterVerificationCodeWidget(
    navController: NavController,
    viewModel: AccountSecurityViewModel,
) {
    // Padding comes before background in the chain, so the white fill covers only the area inside
    // the 16dp side insets. The top and bottom padding are zero, so the Spacer below supplies the
    // gap at the top.
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier.fillMaxWidth().height(40.dp).background(Color.Transparent)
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
            modifier = Modifier.fillMaxWidth().padding(top = 25.dp),
            color = fontColor3,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        // The email from state is joined to the second notice string with ". " between them, so
        // the address reads as the end of a sentence. An empty email leaves the text starting with
        // ". ".
        Text(
            text = viewModel.accountSecurityViewStates.email + ". " + stringResource(R.string.customer_login_verification_code_sent_to_email_2),
            modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        // The fixed 56dp row splits its width by weights 65:2:30 among the field, a gap and the
        // send box. With a total weight of 97, the field gets about 67%, the gap about 2% and the
        // box about 31%. fillMaxWidth inside each weighted child does not change that split.
        Row(
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth().height(56.dp).background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            Box(
                modifier = Modifier.fillMaxWidth().weight(65f).fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The field's height of 56 matches the row height, so it fills the row vertically.
                // It shows verificationCode from state, so typed text appears only once the view
                // model stores it through the trailing lambda below.
                CustomTextField(
                    text = viewModel.accountSecurityViewStates.verificationCode,
                    editEnabled = true,
                    height = 56,
                    radius = 8,
                    iconSize = 24,
                    fontSize = 16,
                    borderWidth = 1,
                    cursorBrushColor = Color.Black,
                    backgroundContainerColorEdit = gray240,
                    unfocusedIndicatorLineColorEdit = gray240,
                    showLeadingTrailing = false,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                ) {
                    // The lambda receives the field's new text on every edit, and the whole value
                    // is dispatched each time.
                    viewModel.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.UpdateVerificationCode(it)
                    )
                }
            }
            Spacer(modifier = Modifier.fillMaxWidth().weight(2f).fillMaxHeight().background(Color.Transparent))
            Box(
                modifier = Modifier.fillMaxWidth().weight(30f).fillMaxHeight(),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The Surface clips to an 8dp rounded shape, so the inner background colour is
                // drawn with rounded corners.
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // One flag, sendVerificationCode, drives four things together: the background
                    // (pink500 or gray240), whether the box is clickable, the label and the text
                    // colour. When the flag is false, clicks are ignored, so SendVerificationCode
                    // cannot be dispatched again until the view model sets the flag back to true.
                    // With indication set to null, a tap shows no visual feedback, and remember
                    // keeps one interaction source across recompositions.
                    Box(
                        modifier = Modifier.fillMaxSize().
                        background(
                            if (viewModel.accountSecurityViewStates.sendVerificationCode) {
                                pink500
                            }
                            else {
                                gray240
                            }
                        ).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            enabled = viewModel.accountSecurityViewStates.sendVerificationCode,
                            onClick = {
                                viewModel.dispatch(
                                    AccountSecurityViewModel.AccountSecurityViewAction.SendVerificationCode
                                )
                            }
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = if (viewModel.accountSecurityViewStates.sendVerificationCode) {
                                stringResource(R.string.button_send)
                            } else {
                                // While sending is disabled, the label is the "sent" string
                                // followed by the remaining time in brackets. For example, a
                                // reSendVerificationCodeLeftTime of 42 appends "(42)".
                                stringResource(R.string.button_sent) + "(" + viewModel.accountSecurityViewStates.reSendVerificationCodeLeftTime + ")"
                            },

                            color = if (viewModel.accountSecurityViewStates.sendVerificationCode) {
                                Color.White
                            } else {
                                fontColor3
                            },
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
            modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
            color = fontColor3,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )

        // The button sits 34dp in from each side of a column that is already inset by 16dp. Its
        // 56dp height matches the button's own height value.
        Box(
            modifier = Modifier
                .padding(
                    start = 34.dp,
                    top = 30.dp,
                    end = 34.dp,
                    bottom = 0.dp
                )
                .fillMaxWidth()
                .height(56.dp),
            contentAlignment = Alignment.Center
        ) {
            // The button is enabled only by enterVerificationContinue. The trailing lambda is its
            // click handler, and it runs only while the button is enabled.
            BasicFilledTonalButton(
                text = stringResource(R.string.button_continue),
                enabled = viewModel.accountSecurityViewStates.enterVerificationContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                textColor = Color.White,
                enabledContainerColor = pink500,
                disabledContainerColor = gray240,
                outerCornerRadius = 16
            ) {
                // The action depends on type. A value of 1 dispatches
                // VerifyEmailWithVerificationCode and 3 dispatches VerifyResetPassword. Values 0
                // and 2 have an empty branch. Any other value matches no branch, so a click then
                // also does nothing, because this when is used as a statement and needs no else.
                when (viewModel.accountSecurityViewStates.type) {
                    0, 2 -> {

                    }
                    1 -> {
                        viewModel.dispatch(
                            AccountSecurityViewModel.AccountSecurityViewAction.VerifyEmailWithVerificationCode
                        )
                    }
                    3 -> {
                        viewModel.dispatch(
                            AccountSecurityViewModel.AccountSecurityViewAction.VerifyResetPassword
                        )
                    }
                }
            }
        }
    }
}
