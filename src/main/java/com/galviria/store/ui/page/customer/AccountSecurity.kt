/*
 * Renders a multi-step account security flow from one view model. The integer fields type and
 * process in the view model's state pick both the top bar title and the page widget shown. Each
 * page widget gets the same view model and NavController. The toolbar back arrow and the system
 * back gesture both dispatch ProcessBack. One-off view events coming back from the view model
 * either pop the navigation stack or show a red snackbar.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewAction
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewEvent
import kotlinx.coroutines.launch
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray450
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.BasicOutlinedButton
import com.galviria.store.ui.theme.pink350
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.ui.text.input.KeyboardType
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.theme.fontColor3
import androidx.compose.material.icons.outlined.Info
import com.galviria.store.ui.theme.gray300

// Entry composable: obtains the view model and shows the account security screen.
@Composable
fun AccountSecurityUi(navController: NavController) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so state
    // survives recomposition and is shared with every page widget passed this same model.
    val model: AccountSecurityViewModel = viewModel()
    AccountSecurityScreen(navController = navController, viewModel = model)
}

// Lays out the top bar, snackbar host, the page for the current action and process, and the back handler.
// Action types: 0 = option list, 1 = verify email, 3 = reset password, 4 = close account.
// Process steps: 2 = confirmation, 3 = enter verification code, 4 = verify email success / reset password,
// 5 = reset password success.
@Composable
fun AccountSecurityScreen(
    navController: NavController,
    viewModel: AccountSecurityViewModel
) {
    // Read on each recomposition; changes to type, process or isLoading redraw the title, the body
    // and the loading overlay together.
    val states = viewModel.accountSecurityViewStates

    // Remembered so the host and any snackbar it is showing persist across recompositions.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves; events emitted while no collector runs are not handled here.
    LaunchedEffect(Unit) {
        // Navigation and messages go through AccountSecurityEventCollector; back steps that don't
        // leave the screen are decided by the view model.
        viewModel.viewEvents.collect(AccountSecurityEventCollector(navController, coroutineScope, snackBarHostState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = when(states.type) {
                    // Type 0, and any unlisted type, falls through to the generic account security
                    // title.
                    1 -> stringResource(R.string.customer_account_verify_email)
                    3 -> stringResource(R.string.customer_account_reset_password)
                    4 -> stringResource(R.string.customer_account_close_account)
                    else -> stringResource(R.string.title_account_security)
                },
                onBack = {
                    viewModel.dispatch(AccountSecurityViewAction.ProcessBack)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = { snackBarData ->
                    Snackbar(
                        snackbarData = snackBarData,
                        contentColor = Color.Red,
                        containerColor = Color(0xFFEFEFEF)
                    )
                }
            )
        },
        containerColor = statusBarColor
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // A type and process pair with no branch below, for example type 4 with process 3,
            // leaves the body empty apart from a possible loading overlay.
            when(states.type) {
                0 -> {
                    AccountSecurityListWidget(
                        navController,
                        viewModel
                    )
                }
                1 -> when(states.process) {
                    2 -> {
                        ProcessConfirmVerifyEmailWidget(
                            navController,
                            viewModel
                        )
                    }
                    3 -> {
                        // The same code entry widget serves both the verify email flow and the
                        // reset password flow at process step 3.
                        ProcessEnterVerificationCodeWidget(
                            navController,
                            viewModel
                        )
                    }
                    4 -> {
                        ProcessVerifyEmailSuccessfulWidget(
                            navController,
                            viewModel
                        )
                    }
                }
                3 -> when(states.process) {
                    2 -> {
                        ProcessConfirmResetPasswordWidget(
                            navController,
                            viewModel
                        )
                    }
                    3 -> {
                        ProcessEnterVerificationCodeWidget(
                            navController,
                            viewModel
                        )
                    }
                    4 -> {
                        ProcessResetPasswordWidget(
                            navController,
                            viewModel
                        )
                    }
                    5 -> {
                        ProcessResetPasswordSuccess(
                            navController,
                            viewModel
                        )
                    }
                }

                4 -> when(states.process) {
                    2 -> {
                        ProcessConfirmCloseAccountWidget(
                            navController,
                            viewModel
                        )
                    }
                }
            }

            // Drawn last inside the Box, so it stacks above whichever page is showing while a
            // request is pending.
            if(states.isLoading)
                Loading()
        }
    }

    // Always enabled, so the system back gesture never pops the route directly. It is routed
    // through the same ProcessBack action as the toolbar arrow.
    BackHandler(true) {
        viewModel.dispatch(AccountSecurityViewAction.ProcessBack)
    }
}

/*
 * Renders a fixed list of four settings rows, each followed by a 1dp gray divider, as one column
 * filling a white screen. All displayed values come from the view model's
 * accountSecurityViewStates, and every user input goes back only as an AccountSecurityViewAction
 * passed to model.dispatch, so the composable keeps no business state of its own. Every row uses
 * the same frame: 50dp high, 16dp side padding, a clickable modifier with no visual indication,
 * and two inner cells weighted 7 to 3 for the label and the trailing status, chevron or switch.
 * The verified flag changes row one's behavior as well as its look, while the newsletter flag
 * drives the switch in row three.
 */
// This part of the account security screen lays out the list of security rows:
// email verification, password reset, newsletter subscription and account closing.
@Composable
fun AccountSecurityListWidget(controller: NavController, model: AccountSecurityViewModel) {
    // This single read supplies every state-dependent branch below: isVerified controls row one's
    // enabled flag, text, color and chevron, and newsletter sets the switch position.
    val states = model.accountSecurityViewStates
    // The outer Box only anchors the column at the top start on a white background; the column
    // inside does the real layout.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        contentAlignment = Alignment.TopStart) {
        // Rows stack from the top with no gaps of their own; the 1dp spacers between them are the
        // only separators.
        Column(modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Remembering the interaction source keeps one instance across recompositions, and
            // because the row passes indication = null, a tap draws no ripple. Row one is
            // clickable only while isVerified is false, so once the email is verified a tap
            // dispatches nothing.
            val interactOne = remember { MutableInteractionSource() }
            // row one
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactOne, indication = null,
                    enabled = if (!states.isVerified) true else false,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmVerifyEmail)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row one / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weights 7 and 3, this label cell takes 70 percent of the width left
                    // after the 16dp padding; for example, 328dp of usable width gives 229.6dp
                    // here and 98.4dp to the status cell.
                    Text(stringResource(R.string.customer_account_email), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row one / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The string and the color test the same flag: an unverified email shows the
                    // unverified text in red300, and a verified one shows the verified text in
                    // green200.
                    Text(stringResource(if (!states.isVerified) R.string.customer_account_email_unverified
                    else R.string.customer_account_email_verified),
                        color = if (!states.isVerified) red300
                        else green200,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End)
                    // The chevron appears only when the email is unverified, which is the same
                    // condition that enables the row's click, so an arrow shows exactly when
                    // tapping does something.
                    if (!states.isVerified) {
                        // This transparent 5dp spacer separates the status text from the chevron
                        // so they do not touch inside the right-aligned cell.
                        Spacer(modifier = Modifier
                            .width(5.dp)
                            .fillMaxHeight()
                            .background(Color.Transparent))
                        // A null contentDescription makes the arrow decorative, and accessibility
                        // services skip it; the row's text labels carry the meaning.
                        Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = gray450)
                    }
                }
            }
            // The same 1dp gray210 divider follows every row, including the last one, so the list
            // always ends with a line.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row two
            val interactTwo = remember { MutableInteractionSource() }
            // Row two is always enabled, and each tap dispatches ToConfirmResetPassword; the
            // composable only reports the tap and leaves the confirmation step to the view model.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactTwo, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmResetPassword)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row two / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label cell repeats row one's 7-weight, start-aligned, 15sp black text so
                    // all four labels line up.
                    Text(stringResource(R.string.customer_account_reset_password), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row two / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Unlike row one, this chevron is shown unconditionally because the row is
                    // never disabled.
                    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = gray450)
                }
            }
            // This divider separates the password row from the newsletter row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row three
            val interactThree = remember { MutableInteractionSource() }
            // Row three keeps the shared frame: 50dp high, 16dp padding, always enabled, with no
            // indication on tap.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactThree, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.UpdateNewsletter(!states.newsletter))
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row three / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label sits in the 7-weight cell, and the switch takes the 3-weight
                    // end-aligned cell in place of a chevron.
                    Text(stringResource(R.string.customer_account_newsletter_subscription), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row three / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The switch is controlled. Its checked value always comes from
                    // states.newsletter, and onCheckedChange only dispatches UpdateNewsletter with
                    // the requested value. Turning it off sends false, but the switch stays on
                    // until the view model's state reports newsletter as false. The thumb is white
                    // in both positions, with a pink500 track and border when on and gray240 when
                    // off.
                    Switch(checked = states.newsletter, onCheckedChange = {
                        model.dispatch(AccountSecurityViewAction.UpdateNewsletter(it))
                    }, colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = pink500,
                        checkedBorderColor = pink500,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = gray240,
                        uncheckedBorderColor = gray240) )
                }
            }
            // This divider separates the newsletter row from the close-account row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
            // row four
            val interactFour = remember { MutableInteractionSource() }
            // Row four is always enabled, and a tap dispatches ToConfirmCloseAccount. Like row
            // two, the screen only reports the request and does not close anything itself.
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .clickable(interactionSource = interactFour, indication = null,
                    enabled = true,
                    onClick = {
                        model.dispatch(AccountSecurityViewAction.ToConfirmCloseAccount)
                    }
                ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // row four / column one
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(7f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This label uses the same black 15sp normal-weight style as the other rows,
                    // with nothing to mark the action as destructive.
                    Text(stringResource(R.string.customer_account_close_account), color = Color.Black,
                        fontSize = 15.sp, fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start)
                }
                // row four / column two
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .weight(3f)
                    .fillMaxHeight(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This chevron is identical to row two's: 20dp, tinted gray450, and always
                    // visible.
                    Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = gray450)
                }
            }
            // The closing divider after the last row matches the separators above, so row four
            // ends with the same gray line.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray210))
        }
    }
}

/*
 * Renders a full-screen prompt asking the customer to confirm verification of their email address,
 * with an illustration, a heading, the address itself and two stacked buttons. The screen holds no
 * state of its own. It reads the address from the view model's accountSecurityViewStates and turns
 * each button press into an AccountSecurityViewAction passed to dispatch, leaving what happens
 * next to the view model.
 */
/**
 * Stateless composable; the caller supplies the view model that provides both the displayed state
 * and the action handler.
 */
@Composable
fun ProcessConfirmVerifyEmailWidget(navController: NavController, viewModel: AccountSecurityViewModel) {
    // The shown email comes from this object, so the text changes only when the view model exposes
    // new state through it.
    val states = viewModel.accountSecurityViewStates

    // The outer white box fills the screen and anchors the column at the top-left; the column then
    // centres its own children horizontally.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The 50dp horizontal padding on each side narrows every child, including the full-width
        // texts and buttons, so the content sits in a centred band.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(vertical = 0.dp, horizontal = 50.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Fixed-height transparent spacers set the vertical rhythm: 60dp before the image,
            // then 30, 20, 30 and 25dp between the later items.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(color = Color.Transparent)
            )
            // Decorative image with a null content description, so accessibility services skip it;
            // only its width is fixed, at 160dp.
            Image(
                painter = painterResource(id = R.drawable.customer_email_verify),
                contentDescription = null,
                modifier = Modifier.width(width = 160.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
            )
            Text(
                text = stringResource(id = R.string.customer_account_verify_email),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent)
            )
            // Shows the address to be verified in the accent colour; an empty string still leaves
            // one blank line of text height.
            Text(
                text = states.email,
                modifier = Modifier.fillMaxWidth(),
                color = pink350,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
            )
            // Each button is wrapped in a full-width box so it stays centred whatever width the
            // button component takes.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BasicFilledTonalButton(
                    buttonText = stringResource(id = R.string.button_verify),
                    enabled = true,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = Color.White,
                    containerColor = pink500,
                    cornerRadius = 16
                ) {
                    // Pressing verify sends ToVerifyVerifyEmail; the button is always enabled and
                    // the screen performs no check itself.
                    viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ToVerifyVerifyEmail)
                }
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(25.dp)
                    .background(color = Color.Transparent)
            )
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                BasicOutlinedButton(
                    buttonText = stringResource(id = R.string.button_cancel),
                    enabled = true,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = pink500,
                    containerColor = Color.White,
                    borderColor = pink500,
                    cornerRadius = 16
                ) {
                    // Cancel sends ProcessBack rather than using navController directly, so back
                    // handling stays in the view model.
                    viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                }
            }
        }
    }
}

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
                    textValue = viewModel.accountSecurityViewStates.verificationCode,
                    enabled = true,
                    textFieldHeight = 56,
                    textFieldRoundedCorner = 8,
                    textRowHeight = 24,
                    textFontSize = 16,
                    textFieldBorderWidth = 1,
                    cursorColor = Color.Black,
                    textFieldBackground1 = gray240,
                    textFieldBorderColor1 = gray240,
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
                buttonText = stringResource(R.string.button_continue),
                enabled = viewModel.accountSecurityViewStates.enterVerificationContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerRadius = 16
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

/*
 * Shows a fixed confirmation layout once an email address has been verified: a top gap, an
 * illustration, a success message and a back button, stacked and centred. Nothing on screen
 * depends on view-model state. The only way out is the button, which sends ProcessBack to
 * AccountSecurityViewModel, so the back behaviour is decided by the view model's dispatch handling
 * rather than here.
 */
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
                    contentColor = Color.White,
                    containerColor = pink500,
                    cornerRadius = 16,
                    onClick = { viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack) })
            }
        }
    }

}

/*
 * Draws a fixed, scroll-free confirmation page for resetting a password, laid out as a single
 * top-aligned column inside a white full-screen box. The page holds no state of its own and
 * decides nothing: each of its two buttons only dispatches an action to AccountSecurityViewModel,
 * and what happens next is left to how the view model handles that action.
 */
// Reset-password confirmation screen: illustration, title, and verify and cancel buttons.
@Composable
fun ProcessConfirmResetPasswordWidget(
    controller: NavController,
    model: AccountSecurityViewModel
) {
    val viewStates = model.accountSecurityViewStates
    // Both this Box and the inner Column paint white, so the page stays white whatever is drawn
    // behind it.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Content is placed from the top by fixed spacers rather than centred, and the 50dp
        // horizontal padding means every fillMaxWidth child below spans the screen width minus
        // 100dp.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(
                    vertical = 0.dp,
                    horizontal = 50.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // The spacers set a transparent background, so only their height affects the layout;
            // this 60dp gap pushes the illustration down from the top edge.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color.Transparent)
            )
            // A null contentDescription marks the image as decorative for accessibility services,
            // and only its width is fixed, so its height follows the drawable's aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.customer_email_verify),
                contentDescription = null,
                modifier = Modifier.width(160.dp)
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )

            // fillMaxWidth together with TextAlign.Center keeps the title centred across the
            // padded width, even when a longer translation wraps onto several lines.
            Text(
                text = stringResource(id = R.string.customer_account_reset_password),
                modifier = Modifier.fillMaxWidth(),
                color = Color.Black,
                textAlign = TextAlign.Center,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Because enabled is always true, every tap dispatches ToVerifyResetPassword
                // again. Sizes are passed as plain Ints (font 18, weight 600, height 56, radius
                // 16) for the shared button to interpret.
                BasicFilledTonalButton(
                    buttonText = stringResource(id = R.string.button_verify),
                    enabled = true,
                    contentColor = Color.White,
                    containerColor = pink500,
                    fontSize = 18,
                    fontWeight = 600,
                    height = 56,
                    cornerRadius = 16,
                    onClick = {
                        model.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ToVerifyResetPassword)
                    }
                )
            }

            // The 25dp gap between the buttons is slightly tighter than the 30dp gaps above them.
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
                // Cancel reuses the verify button's sizes with the colours inverted, pink text and
                // border on white. It goes back through a ProcessBack dispatch instead of using
                // the controller directly.
                BasicOutlinedButton(
                    buttonText = stringResource(id = R.string.button_cancel),
                    enabled = true,
                    contentColor = pink500,
                    borderColor = pink500,
                    containerColor = Color.White,
                    fontSize = 18,
                    fontWeight = 600,
                    height = 56,
                    cornerRadius = 16,
                    onClick = {
                        model.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                    }
                )
            }


        }

    }
}

/*
 * Draws a reset-password form entirely from the model's accountSecurityViewStates and sends every
 * user action back through model.dispatch as an AccountSecurityViewAction. The composable keeps no
 * local state: field text, visibility flags, error flags and button enablement are all read from
 * the view states. A keystroke, an eye-icon tap or a button press therefore changes the screen
 * only after the model has handled the action and updated those states. The two password fields
 * share the same styling and differ only in the state fields and actions they use.
 */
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
                textValue = viewStates.resetPassword,
                singleLine = true,
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = pink500,
                textFieldRoundedCorner = 16,
                textRowHeight = 24,
                textFontSize = 16,
                textColor = Color.Black,
                labelTextColor = gray300,
                displayStartImage = true,
                displayEndImage = true,
                labelText = stringResource(R.string.text_password),
                startIconImage = painterResource(R.drawable.customer_login_password_icon),
                endIconImage = painterResource(
                    if (viewStates.resetPasswordVisibility) {
                        // When resetPasswordVisibility is true the password is passed as visible,
                        // so the icon shown is the visibility-off one. When it is false the other
                        // icon is shown. The resource names are used exactly as declared.
                        R.drawable.customer_login_visbility_off_icon
                    } else {
                        R.drawable.customer_login_visibilty_icon
                    }
                ),
                showText = viewStates.resetPasswordVisibility,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                onEndIconClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ToggleResetPasswordVisibility
                    )
                },
                onValueChange = {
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
                textValue = viewStates.resetRePassword,
                singleLine = true,
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = pink500,
                textFieldRoundedCorner = 16,
                textRowHeight = 24,
                textFontSize = 16,
                textColor = Color.Black,
                labelTextColor = gray300,
                displayStartImage = true,
                displayEndImage = true,
                labelText = stringResource(R.string.text_password_again),
                startIconImage = painterResource(R.drawable.customer_login_password_icon),
                endIconImage = painterResource(
                    if (viewStates.resetRePasswordVisibility) {
                        // The same mapping as the first field applies, but it is driven by
                        // resetRePasswordVisibility. When it is true the visibility-off icon is
                        // shown, otherwise the other icon.
                        R.drawable.customer_login_visbility_off_icon
                    } else {
                        R.drawable.customer_login_visibilty_icon
                    }
                ),
                showText = viewStates.resetRePasswordVisibility,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                onEndIconClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ToggleResetRePasswordVisibility
                    )
                },
                onValueChange = {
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
                buttonText = stringResource(R.string.title_reset_password),
                enabled = viewStates.enterResetPasswordContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerRadius = 16,
                onClick = {
                    model.dispatch(
                        AccountSecurityViewModel.AccountSecurityViewAction.ResetPassword
                    )
                }
            )
        }
    }
}

/*
 * Draws a full-screen confirmation for a finished password reset: a white box holds a top-aligned
 * column of spacing, an image, a centered pink message and a back button. The only interaction
 * goes to the view model as a ProcessBack action, so this screen keeps no state of its own.
 */
/**
 * Success view shown after a password reset, with an image, a message and a
 * button that goes back.
 */
@Composable
fun ProcessResetPasswordSuccess(navController: NavController, viewModel: AccountSecurityViewModel) {
    viewModel.accountSecurityViewStates
    // The outer box paints the whole screen white, so the areas beside the column's 50 dp side
    // padding are white as well.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
    ) {
        // The column stacks its children from the top and centers them horizontally, so the
        // narrower image sits in the middle while the full-width text and button span the padded
        // width.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.fillMaxWidth().height(60.dp))

            // The null content description marks the image as decorative, so accessibility
            // services skip it and announce only the message text.
            Image(
                painter = painterResource(R.drawable.customer_register_success),
                contentDescription = null,
                modifier = Modifier.width(160.dp),
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))

            // Full width plus centered alignment keeps a message that wraps onto several lines
            // centered under the image.
            Text(
                text = stringResource(R.string.customer_login_password_reset_successful),
                modifier = Modifier.fillMaxWidth(),
                color = pink350,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))

            // The weight 600 matches the SemiBold weight of the message above. The click only
            // dispatches ProcessBack, so what happens on back is decided by the view model's
            // handling of that action.
            BasicFilledTonalButton(
                buttonText = stringResource(R.string.button_back_lower),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                cornerRadius = 16,
            ) { viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack) }
        }
    }
}

/*
 * Renders a full-screen confirmation page for closing a customer account. It shows a white
 * backdrop with a centred, top-down column holding an image, a heading and two stacked buttons.
 * The page keeps no state of its own, and both buttons only dispatch an action to
 * AccountSecurityViewModel. What closing the account or going back actually does is therefore
 * decided in the view model's dispatch handling, not here. The confirm button comes first and is
 * filled; the cancel button below it is outlined, and both use the same pink500 accent.
 */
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
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = Color.White,
                    containerColor = pink500,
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
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    contentColor = pink500,
                    containerColor = Color.White,
                    borderColor = pink500,
                    cornerRadius = 16,
                    onClick = {
                        viewModel.dispatch(AccountSecurityViewModel.AccountSecurityViewAction.ProcessBack)
                    }
                )
            }
        }
    }
}
