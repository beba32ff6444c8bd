/*
 * Renders the screens of a customer sign-in flow with Jetpack Compose: email entry, a password
 * login form, a password reset form and a registration-success page, plus a Google sign-in button.
 * The screens that take a LoginOrRegisterViewModel read its loginOrRegisterStates for field text,
 * visibility flags, error flags and button enablement. They report every edit or tap back by
 * calling dispatch with a LoginOrRegisterViewAction, and leave what follows to the view model. The
 * NavController is called directly only by the terms text on the email step, which routes to
 * information pages, and by the success page's button. GoogleSignInWidget runs the Google sign-in
 * activity and hands the resulting ID token to its caller, which the email step wraps in a
 * SubmitGoogleLoginData action.
 */
package com.galviria.store.ui.page.customer

import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight.Companion.Normal
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.CustomTextField
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray240
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.font.FontWeight
import com.galviria.store.ui.theme.pink350
import com.galviria.store.util.navToBack
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import com.galviria.store.ui.theme.red300


// Email entry step: logo, email field with continue button, Google sign-in and the terms text.
@Composable
fun ProcessEnterEmailWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel)
{
    // The state is read once per composition and feeds both the field and the button below: email
    // is the text the field shows, and enterEmailContinue decides whether Continue can be pressed.
    val loginOrRegisterStates = viewModel.loginOrRegisterStates

    // SpaceBetween places the logo at the top and the Google/terms block at the bottom, with the
    // email block in the middle of the remaining space, so the three spread apart on tall screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With 60dp of padding on each side and fillMaxWidth, the logo gets the screen width minus
        // 120dp. Without a contentDescription, accessibility services treat it as decoration.
        Image(
            painter = painterResource(id = R.drawable.customer_login_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 60.dp, top = 50.dp, end = 60.dp, bottom = 0.dp)
                .fillMaxWidth()
        )
        // The fixed 140dp height with SpaceBetween puts the 56dp field at the top and the 56dp
        // button at the bottom, leaving 140 - 56 - 56 = 28dp between them. Changing either height
        // changes that gap, and together they must stay within 140dp to fit.
        Column(
            modifier = Modifier
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(140.dp)
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The field's text is loginOrRegisterStates.email rather than local state. Each
            // keystroke is sent as UpdateEmail, so what shows is whatever the state holds after
            // the view model handles it. The clear icon also goes through the view model, as
            // ClearEmail, instead of editing the text here.
            CustomTextField(
                textValue = loginOrRegisterStates.email,
                singleLine = true,
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                cursorColor = pink500,
                textFontSize = 16,
                textRowHeight = 24,
                textColor = Color.Black,
                labelText = stringResource(id = R.string.text_email),
                labelTextColor = gray300,
                startIconImage = painterResource(id = R.drawable.customer_login_email_icon),
                displayStartImage = true,
                endIconImage = painterResource(id = R.drawable.customer_login_clear_icon),
                displayEndImage = true,
                enabled = true,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                ),
                onEndIconClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ClearEmail)
                },
                onValueChange = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateEmail(it))
                }
            )

            // Continue can be pressed only while enterEmailContinue is true, and it is drawn in
            // gray240 while disabled. A tap dispatches EnterEmailContinue; the next step is
            // decided by the view model.
            BasicFilledTonalButton(
                buttonText = stringResource(id = R.string.button_continue),
                enabled = loginOrRegisterStates.enterEmailContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerRadius = 16,
                onClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.EnterEmailContinue)
                })
        }

        // The bottom block has a fixed height of 200dp. From the top it holds the OR divider, then
        // the Google button 30dp lower, then the terms text 30dp below that.
        Column(
            modifier = Modifier
                .padding(start = 50.dp, top = 0.dp, end = 50.dp, bottom = 0.dp)
                .fillMaxWidth()
                .height(200.dp)
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The divider is built by layering. A Box draws its children in order, so the Text
            // declared after the Spacer is painted on top of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                contentAlignment = Alignment.TopStart
            )
            {
                // The 1dp full-width line is centred vertically in the Box. The Box takes its
                // height from the OR text, so the line runs through the middle of the word.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(gray240)
                        .align(Alignment.Center)
                )
                // The white background plus 8dp of padding on each side hides the line under and
                // beside the word, so the line looks broken by a gap around OR. Without the
                // background, the line would run straight through the letters.
                Text(
                    text = "OR",
                    modifier = Modifier
                        .background(color = Color.White)
                        .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp)
                        .align(Alignment.Center),
                    color = fontColor3,
                    fontSize = 14.sp,
                    fontWeight = Normal,
                    textAlign = TextAlign.Center,
                )
            }
            // The Row centres the single Google button horizontally, 30dp below the divider.
            Row(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            )
            {
                // The 24dp Box bounds the Google image, so the drawn logo, and with it the
                // clickable area, is at most 24 by 24dp.
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center
                ) {

                  // Both callbacks become view model actions. onOpenLoading dispatches
                  // OpenLoadingBox when the sign-in activity returns, and onSubmit wraps the
                  // returned ID token in SubmitGoogleLoginData.
                  GoogleSignInWidget(
                      onSubmit = { token ->
                          viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.SubmitGoogleLoginData(token))
                      },
                      onOpenLoading = {
                          viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.OpenLoadingBox)
                      }
                  )
                }

            }

            // These two string pieces surround the links. The first is the text before the privacy
            // link, and the second is the joining text placed between the two links, with a space
            // on each side.
            val privacyPolicy = stringResource(id = R.string.customer_login_agree_privacy_ploicy_1)
            val and = stringResource(id = R.string.customer_login_agree_privacy_ploicy_2)

            // Builds text of the form "<first piece> <privacy link> <joining piece> <terms link>".
            // Each link is black and carries a string annotation: its tag names the link, and its
            // value becomes part of the navigation route.
            val annotatedString = buildAnnotatedString {
                append(privacyPolicy + " ")
                // The annotation opened here stays open until the pop below, so it covers exactly
                // the appended privacy text. Its value, 140, becomes the route argument when this
                // span is tapped.
                pushStringAnnotation(tag = "privacy", annotation = "140")
                withStyle(style = SpanStyle(color = Color.Black, fontWeight = Normal)) {
                    append(stringResource(id = R.string.info_privacy_policy))
                }
                // This pop closes the privacy annotation; withStyle already closes its own style.
                // Without the pop, the annotation would stay open to the end of the text and cover
                // the joining text and the terms link too. A tap on terms would then also match
                // privacy and trigger two navigations.
                pop()
                append(" $and ")
                // The terms link follows the same pattern with the value 138. The joining text
                // between the two spans keeps them apart, so any character offset falls inside at
                // most one of them.
                pushStringAnnotation(tag = "terms", annotation = "138")
                withStyle(style = SpanStyle(color = Color.Black, fontWeight = Normal)) {
                    append(stringResource(id = R.string.info_terms_and_conditions))
                }
                pop()
            }

            // ClickableText reports the character offset of a tap. The handler looks up
            // annotations at that single offset (start equals end) for each tag and navigates for
            // whichever one covers it. A tap on the plain text matches neither tag and does
            // nothing.
            ClickableText(
                text = annotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp),
                style = TextStyle(
                    color = fontColor3,
                    fontSize = 14.sp,
                    fontWeight = Normal,
                    lineHeight = 20.sp
                ),
                onClick = { offset ->
                    annotatedString.getStringAnnotations(
                        tag = "privacy", start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        // Example: a tap inside the privacy link finds the annotation whose item
                        // is "140" and navigates to the route information/140.
                        navController.navigate("information/${it.item}")
                    }
                    annotatedString.getStringAnnotations(tag = "terms", start = offset , end = offset)
                        .firstOrNull()?.let {
                        // This lookup runs independently of the privacy one. Because the spans
                        // never overlap, at most one of the two navigate calls runs per tap.
                        navController.navigate("information/${it.item}")
                    }
                }
            )
        }
    }
}

/**
 * Shows the Google logo as a button that starts the Google sign-in activity. When that activity
 * returns, the widget calls onOpenLoading first and then, if an account comes back, passes the
 * account's ID token to onSubmit. The launcher is registered during composition and launched only
 * from the click handler.
 */
@Composable
fun GoogleSignInWidget(
    onSubmit : (String)->Unit,
    onOpenLoading : ()->Unit,

) {
    // TAG is a plain local, recreated on every composition; it only labels the log lines below.
    val TAG = "GoogleSignInWidget"
    val context = LocalContext.current
    // This value is passed to requestIdToken when the options are built, so the ID token later
    // sent to onSubmit is requested for this web client ID.
    val googleWebClientID = "YOUR_GOOGLE_WEB_CLIENT_ID"
    // Turns the sign-in outcome into the onSubmit call. A non-null account sends its idToken, and
    // orEmpty converts the nullable token into the non-null String the callback takes. A null
    // account is only logged, and onSubmit is not called.
    val handleSignInResult : (GoogleSignInAccount?)->Unit = {
        if (it != null) {
            Log.d(TAG, "caller signed in")
            onSubmit(
               it.idToken.orEmpty()
            )
        } else {
            Log.d(TAG, "null caller")
        }

    }
    // rememberLauncherForActivityResult registers the launcher during composition and keeps the
    // same launcher across recompositions, which is why the click handler can call launch on it
    // later. The lambda runs when the started activity finishes and receives its ActivityResult.
    val registerForOnActivityResult =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Log.d(TAG,"result....${result.data}")
            // Loading is requested before the account is read. The OpenLoadingBox action is
            // therefore dispatched ahead of any SubmitGoogleLoginData sent through
            // handleSignInResult.
            onOpenLoading()
            // The result Intent carries the sign-in outcome. getSignedInAccountFromIntent turns it
            // into a Task, and getResult(ApiException::class.java) reads the account from that
            // Task.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleSignInResult(
                task.getResult(ApiException::class.java)
            )
        }
    // The clickable modifier makes the image itself the button, so the tap target is exactly the
    // image's bounds.
    Image(
        painter = painterResource(id = R.drawable.google),
        contentDescription = null,
        modifier = Modifier.clickable {

            // The options are rebuilt on each click: DEFAULT_SIGN_IN plus the email and profile
            // requests, and requestIdToken so the returned account can carry an ID token for
            // googleWebClientID.
            val googleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(googleWebClientID)
                    .build()

            // The client's signInIntent opens Google's sign-in UI. Launching it through the
            // remembered launcher routes the result back to the callback registered above.
            val signInIntent = GoogleSignIn.getClient(context, googleSignInOptions).signInIntent
            registerForOnActivityResult.launch(signInIntent)
        }
    )
}

/**
 * Confirmation page shown after registration: an image, a success heading, a welcome text and a
 * button that hands the controller to navToBack. It takes no view model and reads no state, so its
 * content is the same on every composition.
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
        // Vertical spacing of the page from the top: a 60dp gap, the image, 20dp, the heading,
        // 20dp, the welcome text, 30dp, then the button.
        Spacer(modifier = Modifier
            .height(60.dp)
            .fillMaxWidth())
        // The width is fixed at 160dp whatever the screen size; no contentDescription is given.
        Image(
            painter = painterResource(id = R.drawable.customer_register_success),
            modifier = Modifier.width(160.dp),
            contentDescription = null
        )
        Spacer(modifier = Modifier
            .height(20.dp)
            .fillMaxWidth())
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
        // Unlike the centred heading above, the welcome text is start-aligned inside 20dp of side
        // padding.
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
        // The Box narrows the button with 50dp of padding on each side and centres it.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 50.dp), contentAlignment = Alignment.Center) {
            // The button is always enabled. A tap calls navToBack with the NavController this page
            // received.
            BasicFilledTonalButton(buttonText = stringResource(id = R.string.button_go_shopping),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                onClick = { navToBack(controller) },
                containerColor = pink500,
                cornerRadius = 16)
        }
    }
}

// Lays out the password login form: the email and password fields, the
// forgot-password and verification-code links, and the login button.
@Composable
fun ProcessLoginWithPasswordWidget(
    controller: NavController, model: LoginOrRegisterViewModel
) {

    // State the form reads: email for the read-only field, password and passwordVisibility for the
    // password field, and enterPasswordContinue for the login button.
    val states = model.loginOrRegisterStates

    // The outer white Box fills the screen. The inner Column applies its background after its
    // padding, so the 50dp side margins show this Box's white.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // Items stack from the top, with fixed spacers between them instead of being spread over
        // the screen height.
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
                textValue = states.email,
                onValueChange = {
                },
                textFieldHeight = 56,
                textFieldBackground1 = gray240,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = gray240,
                textFieldRoundedCorner = 16,
                textFontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(id = R.string.text_email),
                labelTextColor = gray300,
                displayStartImage = true,
                startIconImage = painterResource(id = R.drawable.customer_login_email_icon),
                displayEndImage = false,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                )
            )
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
            // Each edit dispatches UpdatePassword. passwordVisibility drives both showText and the
            // end icon: while the text is visible the icon is the visibility-off drawable, showing
            // what a tap changes it to. A tap on the icon dispatches TogglePasswordVisibility.
            CustomTextField(
                textValue = states.password,
                onValueChange = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdatePassword(it))
                },
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = pink500,
                textFieldRoundedCorner = 16,
                textFontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(id = R.string.text_password),
                labelTextColor = gray300,
                displayStartImage = true,
                startIconImage = painterResource(id = R.drawable.customer_login_password_icon),
                displayEndImage = true,
                endIconImage = painterResource(
                    id = if (states.passwordVisibility) R.drawable.customer_login_visbility_off_icon else R.drawable.customer_login_visibilty_icon
                ),
                showText = states.passwordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onEndIconClick = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.TogglePasswordVisibility)
                },
            )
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
            // The link is end-aligned across the full width. It uses clickable with indication =
            // null, so taps show no ripple. The MutableInteractionSource is remembered so the same
            // source survives recomposition. A tap dispatches ToForgotPassword.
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
            // Login can be pressed only while enterPasswordContinue is true; a tap dispatches
            // LoginWithPassword.
            BasicFilledTonalButton(
                onClick = {
                    model.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.LoginWithPassword)
                },
                cornerRadius = 56,
                fontSize = 18,
                fontWeight = 600,
                buttonText = stringResource(id = R.string.button_login),
                contentColor = Color.White,
                containerColor = pink500,
                enabled = states.enterPasswordContinue
            )
            // The button's cornerRadius of 56 matches the 56-high fields, giving it fully rounded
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
            // A centred link built the same way as the forgot-password one, with its own
            // remembered interaction source and no ripple. A tap dispatches
            // ToLoginWithVerificationCode.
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

// Reset-password section: the new password and its confirmation fields with their
// error hints, and the continue button.
@Composable
fun ProcessResetPasswordWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel
) {
    // State the form reads: resetPassword and resetRePassword for the field text, their two
    // visibility flags for the icons and masking, resetPasswordError and resetRePasswordError for
    // the hints, and enterResetPasswordContinue for the button.
    val states = viewModel.loginOrRegisterStates
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = Color.White
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The layout matches the login form: a white Box behind a Column with 50dp side padding,
        // stacking items from a 40dp top gap.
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
                textValue = states.resetPassword,
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = pink500,
                textFieldRoundedCorner = 16,
                textRowHeight = 24,
                textFontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(R.string.text_password),
                labelTextColor = gray300,
                displayStartImage = true,
                startIconImage = painterResource(
                    id = R.drawable.customer_login_password_icon
                ),
                displayEndImage = true,
                endIconImage = if (states.resetPasswordVisibility) painterResource(
                    id = R.drawable.customer_login_visbility_off_icon
                ) else painterResource(
                    id = R.drawable.customer_login_visibilty_icon
                ),
                showText = states.resetPasswordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onValueChange = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateResetPassword(
                            resetPassword = it
                        )
                    )
                },
                onEndIconClick = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToggleResetPasswordVisibility
                    )
                }
            )

            // Password Error
            if (states.resetPasswordError)
                // A braceless if guards only the single call after it, so the 10dp gap here and
                // the hint row below each test resetPasswordError separately. They show or hide
                // together, adding 10dp plus the row height under the first field.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            // This is a second test of the same flag, for the hint row. Without it, the hint would
            // show even when there is no error.
            if (states.resetPasswordError)
                // The hint row holds a 20dp red info icon, a 10dp gap, then the message. Top
                // alignment keeps the icon level with the first line of text if the message wraps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier.size(20.dp),
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = red300
                    )
                    // size sets both width and height to 10dp, but in a Row it acts as the
                    // horizontal gap; the 20dp icon already sets the row's minimum height.
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(Color.Transparent)
                    )
                    // The message comes from customer_login_password_is_simple. This widget only
                    // reads resetPasswordError; it does not decide when the flag is set.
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
                textValue = states.resetRePassword,
                textFieldHeight = 56,
                textFieldBackground1 = Color.White,
                textFieldBorderWidth = 1,
                textFieldBorderColor1 = pink500,
                textFieldRoundedCorner = 16,
                textRowHeight = 24,
                textFontSize = 16,
                textColor = Color.Black,
                labelText = stringResource(R.string.text_password_again),
                labelTextColor = gray300,
                displayStartImage = true,
                startIconImage = painterResource(
                    id = R.drawable.customer_login_password_icon
                ),
                displayEndImage = true,
                endIconImage = if (states.resetRePasswordVisibility) painterResource(
                    id = R.drawable.customer_login_visbility_off_icon
                ) else painterResource(
                    id = R.drawable.customer_login_visibilty_icon
                ),
                showText = states.resetRePasswordVisibility,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                onValueChange = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateResetRePassword(
                            resetRePassword = it
                        )
                    )
                },
                onEndIconClick = {
                    viewModel.dispatch(
                        LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToggleResetRePasswordVisibility
                    )
                }
            )

            // Re Password Error
            if (states.resetRePasswordError)
                // The same paired-if pattern as under the first field, here driven by
                // resetRePasswordError.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            if (states.resetRePasswordError)
                // This row mirrors the first hint row, showing the
                // customer_login_passwords_not_match message in red300 under the confirmation
                // field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        modifier = Modifier.size(20.dp),
                        imageVector = Icons.Outlined.Info,
                        contentDescription = null,
                        tint = red300
                    )
                    Spacer(
                        modifier = Modifier
                            .size(10.dp)
                            .background(Color.Transparent)
                    )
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
                buttonText = stringResource(R.string.title_reset_password),
                enabled = states.enterResetPasswordContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                contentColor = Color.White,
                cornerRadius = 16,
                containerColor = pink500,
                disabledContainerColor = gray240,
                onClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ResetPasswordContinue)
                }
            )
        }
    }
}
