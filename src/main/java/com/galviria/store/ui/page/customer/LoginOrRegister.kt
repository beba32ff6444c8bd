/*
 * Renders a multi-step customer login, registration and password-reset flow in Jetpack Compose,
 * driven by LoginOrRegisterViewModel. The page entry builds the view model through a factory. The
 * screen picks the top bar title and the visible step widget from states.type and states.process,
 * shows a loading overlay on top, and sends both back paths to one action. One-off events from
 * viewModel.viewEvents are collected for the screen's lifetime by a collector that holds the nav
 * controller, a coroutine scope and the snackbar host. Every step widget reads the shared
 * loginOrRegisterStates and reports each tap or edit as a LoginOrRegisterViewAction dispatch, so
 * moving between steps depends on the view model changing type or process.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModelFactory
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray240
import com.galviria.store.ui.theme.Pink500
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import com.galviria.store.ui.common.DatePickerDialogBox
import com.galviria.store.ui.theme.FontColor1
import com.galviria.store.ui.theme.FontColor2
import com.galviria.store.ui.theme.Gray300
import androidx.compose.material.icons.outlined.Info
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import androidx.compose.foundation.layout.width
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.theme.pink350

// Page entry point: builds the login/register view model from a factory and passes it to the screen.
@Composable
fun LoginOrRegisterPageUi(
    navController: NavController,
    viewModelArg: Int = 0
) {
    // A new factory object is built on every recomposition. viewModel() returns the instance
    // already stored for the current ViewModelStoreOwner and uses the factory only when none
    // exists yet, so viewModelArg takes effect only on that first creation.
    val factory = LoginOrRegisterViewModelFactory(viewModelArg)
    val viewModel = viewModel<LoginOrRegisterViewModel>(factory = factory)

    LoginOrRegisterScreen(navController = navController, viewModel = viewModel)
}

/**
 * Hosts the flow inside a Scaffold: a top bar whose title follows states.type, a snackbar host
 * shared with the event collector, and a white content area that swaps step widgets. The back
 * arrow and the system back button send the same ProcessBack action, so the view model, not this
 * composable, decides whether to step back or leave.
 */
@Composable
fun LoginOrRegisterScreen(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel
) {
    // All step widgets read this same state object from the view model rather than taking
    // individual fields as parameters.
    val states = viewModel.loginOrRegisterStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters composition and is not
    // restarted by recompositions. It is cancelled when the screen leaves composition. collect
    // suspends for that whole time and hands each event to the collector built here.
    LaunchedEffect(Unit) {
        // The collector gets the composable's remembered scope, not this effect's own scope, so
        // any coroutine it launches there is tied to the screen's composition rather than to this
        // collection loop.
        viewModel.viewEvents.collect(LoginOrRegisterEventCollector(
            navController = navController,
            coroutineState = scope,
            snackbarHostState = snackbarHostState
        ))
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(
                    when(states.type) {
                        // The title follows the flow type: 0 and any unknown value give the
                        // combined login-or-register title, 1 login, 2 register, 3 reset password.
                        0 -> R.string.title_login_or_register
                        1 -> R.string.title_login
                        2 -> R.string.title_register
                        3 -> R.string.title_reset_password
                        else -> R.string.title_login_or_register
                    }
                ),
                onBack = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ProcessBack)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        containerColor = statusBarColor
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Pick the step widget for the current flow type and process
            when(states.type) {
                // Type 0 shows its widget whatever states.process holds. Types 1 to 3 branch on
                // process, and a process value not listed for that type renders no step widget.
                // For example, type 2 with process 3 leaves an empty white area, plus the loading
                // overlay if it is active. Type values outside 0..3 also render nothing.
                0 -> ProcessEnterEmailWidget(navController, viewModel)
                1 -> {
                    when(states.process) {
                        // Process 2 uses one verification-code widget for login, register and
                        // reset. That widget picks its own button label and action from
                        // states.type.
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        3 -> ProcessLoginWithPasswordWidget(navController, viewModel)
                        // In the login flow, process 4 selects the forgot-password form.
                        4 -> ProcessForgotPasswordWidget(navController, viewModel)
                    }
                }
                2 -> {
                    when(states.process) {
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        // In the register flow the same process number 4 selects the birthday
                        // step, so a process value only has meaning together with type.
                        4 -> ProcessEnterBirthdayWidget(navController, viewModel)
                        // The register success widget is given only the nav controller, not the
                        // view model.
                        5 -> ProcessRegisterSuccessWidget(navController)
                    }
                }
                3 -> {
                    when(states.process) {
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        // In the reset flow, process 3 is the new-password form and process 4 the
                        // success screen, unlike login, where 3 means password login.
                        3 -> ProcessResetPasswordWidget(navController, viewModel)
                        4 -> ProcessResetPasswordSuccess(navController, viewModel)
                    }
                }
            }
            // Drawn after the step widget in the same Box, so the loading indicator sits on top of
            // it while states.isLoading is true.
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // enabled = true means this handler always intercepts the system back button while the screen
    // is composed. The back stack is never popped directly by it; instead the same ProcessBack
    // action as the top bar arrow is dispatched.
    BackHandler(enabled = true) {
        viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ProcessBack)
    }
}

// Verification-code entry step: prompt texts, the code field, the resend
// button, the continue button and the login-with-password link.
@Composable
fun ProcessEnterVerificationCodeWidget(
    navController: NavController, viewModel: LoginOrRegisterViewModel
) {
    val states = viewModel.loginOrRegisterStates

    // Horizontal padding is 16 dp, narrower than the 50 dp used by the birthday and
    // forgot-password steps.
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
        // The address comes from states.email, followed by ". " and the second half of the
        // sent-to-email message.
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
            // Row weights 65, 2 and 30 sum to 97. The code field therefore gets 65/97 (about 67%)
            // of the row width, the gap about 2%, and the send button about 31%. fill = true makes
            // each child take its full share.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(65f, true)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The keyboard hint is numeric only. Each change is sent as
                // UpdateVerificationCode, and the field shows states.verificationCode, so typed
                // text appears only once the view model stores the new value.
                CustomTextField(
                    textValue = states.verificationCode,
                    singleLine = true,
                    textFieldHeight = 56,
                    textFieldBackground1 = Gray240,
                    textFieldBorderWidth = 1,
                    textFieldBorderColor1 = Gray240,
                    textFieldRoundedCorner = 8,
                    textFontSize = 16,
                    textColor = Color.Black,
                    enabled = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    onValueChange = {
                        viewModel.dispatch(
                            action = LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateVerificationCode(
                                code = it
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
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    shape = RoundedCornerShape(8.dp)
                ) {
                    // states.sendVerificationCode drives colour, clickability and label together.
                    // True gives a pink, clickable Send button. False gives a gray, disabled one
                    // labelled with the sent text plus the remaining time in parentheses: a
                    // reSendVerificationCodeLeftTime of 42 shows the sent label followed by
                    // "(42)".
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
        // Shown after the code row on every type, under the send button.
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
            // Label and action both follow states.type. Type 1 gives the Login label with
            // LoginWithVerificationCode, 2 gives Register with RegisterWithVerificationCode, and 3
            // gives Continue with VerifyResetPassword. Any other type gets Continue with an empty
            // action, so a press does nothing.
            val text = when (states.type) {
                1 -> stringResource(R.string.button_login)
                2 -> stringResource(R.string.button_register)
                else -> stringResource(R.string.button_continue)
            }
            val action: () -> Unit = when (states.type) {
                1 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.LoginWithVerificationCode) } }
                2 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.RegisterWithVerificationCode) } }
                3 -> { { viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.VerifyResetPassword) } }
                else -> { {} }
            }
            // Enabled only while states.enterVerificationContinue is true; when disabled the
            // container turns Gray240.
            BasicFilledTonalButton(
                buttonText = text,
                onClick = action,
                enabled = states.enterVerificationContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                containerColor = Pink500,
                contentColor = Color.White,
                disabledContainerColor = Gray240,
                cornerRadius = 16
            )
        }

        // Only the login flow offers the switch to password login; register and reset show no link
        // here.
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

// Birthday step of login/registration: read-only email and birthday fields,
// newsletter opt-in, continue button and the date picker dialog.
@Composable
fun ProcessEnterBirthdayWidget(navController: NavController, viewModel: LoginOrRegisterViewModel){
    val states = viewModel.loginOrRegisterStates

    Box (
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart
    ){
        Column (
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo spans the width left after 60 dp padding on each side, 50 dp below the top.
            Image(
                modifier = Modifier
                    .padding(top = 50.dp, start = 60.dp, end = 60.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                painter = painterResource(R.drawable.customer_login_logo),
                contentDescription = null,
            )

            Column (
                modifier = Modifier
                    .padding(top = 30.dp, start = 50.dp, end = 50.dp, bottom = 0.dp)
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The email is shown read-only here: enabled is false and the change handler is
                // empty, so the field only mirrors states.email.
                CustomTextField(
                    textValue = states.email,
                    textFieldHeight = 56,
                    textFieldBackground1 = Gray240,
                    textFieldBorderWidth = 1,
                    textFieldBorderColor1 = Gray240,
                    textFieldRoundedCorner = 16,
                    textRowHeight = 24,
                    textFontSize = 16,
                    cursorColor = Color.Black,
                    labelText = stringResource(R.string.text_email),
                    textColor = Gray300,
                    displayStartImage = true,
                    startIconImage = painterResource(R.drawable.customer_login_email_icon),
                    displayEndImage = false,
                    enabled = false,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    onValueChange = {
                    }
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent))

                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White,
                    border = BorderStroke(width = 2.dp, color = Pink500),
                ) {
                    // The surrounding Surface draws the 2 dp pink border and rounded shape. This
                    // block only pads the content by 16 dp inside it.
                    RoundedBlockModule (
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(color = Color.Transparent)
                            .clip(RoundedCornerShape(16.dp))
                            .padding(16.dp)
                    ) {
                        // Four Text pieces form one benefits sentence, laid side by side in a Row
                        // so each wraps within its own width. Only the free-shipping piece uses
                        // FontColor2, setting it apart from the FontColor1 pieces around it.
                        Row (
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_members_enjoy),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_free_shipping),
                                color = FontColor2,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 2.dp),
                                text = stringResource(R.string.customer_and),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                            Text(
                                modifier = Modifier.padding(end = 0.dp),
                                text = stringResource(R.string.customer_more_benefits),
                                color = FontColor1,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.W500,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null // 移除水漣效果
                    ) {})

                // The birthday field itself is disabled with an empty handler. A tap on this 56 dp
                // Box dispatches OpenDatePickerBox, and the displayed text is states.birthday.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .clickable (
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.OpenDatePickerBox)
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    CustomTextField(
                        textValue = states.birthday,
                        textFieldHeight = 56,
                        textFieldBackground1 = Color.White,
                        textFieldBorderWidth = 1,
                        textFieldBorderColor1 = Pink500,
                        textFieldRoundedCorner = 16,
                        textRowHeight = 24,
                        textFontSize = 16,
                        cursorColor = Color.Black,
                        labelText = stringResource(R.string.customer_profile_birthday),
                        textColor = Gray300,
                        displayStartImage = true,
                        startIconImage = painterResource(R.drawable.customer_login_calendar_icon),
                        enabled = false,
                        onValueChange = {
                        }
                    )
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(color = Color.Transparent))

                // A hint shown under the birthday field; the code here does not check the picked
                // date against it.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.customer_login_enter_a_date_within_30_days),
                    color = FontColor3,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent))

                // The whole row, icon and text together, is one tap target that sends
                // UpdateSubscription. The icon shows a pink filled check when states.newsletter is
                // true and a gray outlined circle otherwise.
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateSubscription)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        imageVector = if (states.newsletter) Icons.Default.CheckCircle
                        else Icons.Outlined.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = if (states.newsletter) Pink500
                        else Gray240
                    )

                    Spacer(modifier = Modifier
                        .size(10.dp)
                        .background(color = Color.Transparent))

                    Text(
                        modifier = Modifier,
                        text = stringResource(R.string.customer_login_i_agree_to_receive_marketing_messages),
                        color = FontColor3,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                    )
                }

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(color = Color.Transparent))

                // Enabled only while states.enterBirthdayContinue is true. The trailing lambda is
                // the click handler and dispatches EnterBirthdayContinue. Unlike the other steps,
                // this button is white with pink text.
                BasicFilledTonalButton(
                    buttonText = stringResource(R.string.button_continue),
                    enabled = states.enterBirthdayContinue,
                    height = 56,
                    fontSize = 18,
                    fontWeight = 600,
                    containerColor = Color.White,
                    contentColor = Pink500,
                    disabledContainerColor = Gray240,
                    cornerRadius = 16
                ) {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.EnterBirthdayContinue)
                }
            }
        }

        // The dialog is composed only while displayDatePickerBox is true, so it stays visible
        // until the view model clears that flag. A picked date is sent as UpdateBirthday and
        // dismissal as CloseDatePickerBox.
        if (states.displayDatePickerBox) {
            DatePickerDialogBox(selectDate = {
                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateBirthday(it))
            }, closeDialog = {
                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.CloseDatePickerBox)
            })
        }
    }
}

// Forgot-password screen: title, email field, unverified-account notice and
// the reset-password button.
@Composable
fun ProcessForgotPasswordWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel,
) {
    val loginOrRegisterStates = viewModel.loginOrRegisterStates


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // 50 dp is applied on both sides, so the email field and the button span the screen width
        // minus 100 dp.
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


            // Enabled and multi-line, with a black border, unlike the gray-bordered read-only
            // email field on the birthday step.
            CustomTextField(
                textValue = loginOrRegisterStates.email,
                textFieldHeight = 56,
                singleLine = false,
                textFieldBackground1 = gray240,
                textFieldBorderWidth = 1,
                textFieldRoundedCorner = 16,
                textRowHeight = 24,
                textFontSize = 16,
                textFieldBorderColor1 = Color.Black,
                labelText = stringResource(R.string.text_email),
                labelTextColor = gray300,
                displayStartImage = true,
                startIconImage = painterResource(R.drawable.customer_login_email_icon),
                displayEndImage = false,
                enabled = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                // Input is ignored; the field shows the email already in the state.
                onValueChange = {
                },
            )

            // The red notice appears only when states.emailIsVerified is false. Its spacer sits
            // inside the if, so a verified account shows no extra 10 dp gap before the 35 dp
            // spacer above the button.
            if (!loginOrRegisterStates.emailIsVerified) {
                Spacer(
                    modifier = Modifier
                        .size(10.dp)
                        .background(Color.Transparent))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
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
            // Always enabled, unlike the state-gated continue buttons of the other steps. The
            // first positional argument is the button text, and a press sends
            // ToVerifyResetPassword.
            BasicFilledTonalButton(
                stringResource(R.string.title_reset_password),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerRadius = 16
            ) {

                viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToVerifyResetPassword)

            }

        }
    }
}

/**
 * Final reset-password screen: a success image and a pink350 message above one button. That button
 * sends ToLoginWithPassword, the same action as the password-login link on the verification-code
 * step.
 */
@Composable
fun ProcessResetPasswordSuccess(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel,
) {
    val loginOrRegisterStates = viewModel.loginOrRegisterStates
    Box(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier =
                Modifier.fillMaxSize()
                    .padding(horizontal = 50.dp)
                    .background(Color.White),
        ) {
            Spacer(modifier = Modifier.fillMaxWidth().height(60.dp))
            // The image is fixed at 160 dp wide and keeps its own height from the drawable's
            // aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.customer_register_success),
                contentDescription = null,
                modifier = Modifier.width(160.dp),
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))
            Text(
                text = stringResource(id = R.string.customer_login_password_reset_successful),
                color = pink350,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(modifier = Modifier.fillMaxWidth().height(30.dp))
            BasicFilledTonalButton(
                buttonText = stringResource(id = R.string.button_back_to_login),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                cornerRadius = 16,
                onClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToLoginWithPassword)
                },
            )
        }
    }
}

// The rounded block that holds the members' benefits text on the birthday step.
@Composable
fun RoundedBlockModule(modifier: Modifier, content: @Composable () -> Unit) {
    // All styling comes from the caller's modifier. On the birthday step that modifier clips to 16
    // dp corners and pads by 16 dp, so the content is drawn inside that padding.
    Box(modifier = modifier) {
        content()
    }
}
