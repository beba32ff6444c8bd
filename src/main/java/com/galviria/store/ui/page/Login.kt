/*
 * Builds the login screen in Jetpack Compose. It shows a scaffold with a back bar and a snackbar
 * host, and a form with email and password fields, login and register buttons, a forgot-password
 * link and a Google one-tap sign-in image. Data flows one way: each widget reads its values from
 * LoginViewModel's state and reports edits and clicks by dispatching LoginViewAction objects, so
 * no widget changes login state itself. Outcomes come back through the view model's viewEvents,
 * which LoginPageUi collects with a LoginViewEventCollector to show snackbars, go back or
 * navigate. While the state reports loading, the Loading overlay is stacked over the form.
 */
package com.galviria.store.ui.page

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Password
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.page.customer.LogoAndTextWidget
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.LoginViewModel
import com.belrefen.onetap.OneTapSignInWithGoogle
import com.belrefen.onetap.rememberOneTapSignInState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.util.navToBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Entry composable for the login route. It colours the status bar, obtains the view model, starts
 * event collection and lays out the scaffold.
 */
@Composable
fun LoginPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition. darkIcons follows the theme, so with a light palette the status
    // bar icons are dark on Pink500.
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    val title = stringResource(id = R.string.title_login)
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same
    // LoginViewModel and its form state outlive recompositions.
    val viewModel: LoginViewModel = viewModel()
    // Read here only to hand to LoginPageContent, which decides from it whether to draw the
    // loading overlay.
    val loginViewStates = viewModel.loginViewStates
    val scaffoldState = rememberScaffoldState()
    // The scope belongs to this composition. The collector uses it to launch snackbars so they end
    // when the page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The Unit key never changes, so collection starts once when the page enters composition and
    // is not restarted by recomposition. It is cancelled when the page leaves.
    LaunchedEffect(Unit) {
        // collect suspends for as long as the flow runs, handing each event in order to the
        // collector's emit.
        viewModel.viewEvents.collect(LoginViewEventCollector(navController, coroutineScope, scaffoldState))
    }
    MaterialTheme {
        // The scaffold passes its content padding as `it` to LoginPageContent, which applies it so
        // the form starts below the top bar.
        Scaffold(
            topBar = { LoginTopBar(title, navController) },
            snackbarHost = { LoginSnackbarHost(scaffoldState = scaffoldState) },
            content = { LoginPageContent(loginViewStates, navController, viewModel, it) }
        )
    }
}

/**
 * Draws the form column. It reads the state from the view model it is given, rather than taking
 * the state as a parameter.
 */
@Composable
fun LoginPageComponent(navController: NavController, viewModel: LoginViewModel) {
    val loginViewStates = viewModel.loginViewStates
    // One flag drives both the masking and the eye icon inside LoginPasswordEditWidget, so the two
    // always agree.
    val passwordVisibility = loginViewStates.isPasswordVisibility
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
        LogoAndTextWidget()
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
        // The field shows only state.email, and each keystroke dispatches UpdateEmail with the
        // whole new text. Input appears only once the view model stores it.
        LoginEmailEditWidget(
            email = loginViewStates.email,
            isError = loginViewStates.isEmailError,
            updateEmail = { viewModel.dispatch(LoginViewModel.LoginViewAction.UpdateEmail(it)) },
            clearClick = { viewModel.dispatch(LoginViewModel.LoginViewAction.ClearEmail) }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
        )
        // Same round trip as the email field. Tapping the eye dispatches TogglePasswordVisibility,
        // and the new flag returns through the state on the next composition.
        LoginPasswordEditWidget(
            password = loginViewStates.password,
            isError = loginViewStates.isPasswordError,
            isPasswordVisibility = passwordVisibility,
            updatePassword = { viewModel.dispatch(LoginViewModel.LoginViewAction.UpdatePassword(it)) },
            passwordVisibilityClick = { viewModel.dispatch(LoginViewModel.LoginViewAction.TogglePasswordVisibility) }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        )
        val loginBtnBorderStroke = BorderStroke(1.dp, Color(0xFF009C9D))
        val loginBtnColors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFF32CACB),
            contentColor = Color.White
        )
        // Login carries no data. The view model has to take the credentials from its own state,
        // filled by the Update actions above.
        Button(
            onClick = { viewModel.dispatch(LoginViewModel.LoginViewAction.Login) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(50.dp),
            border = loginBtnBorderStroke,
            colors = loginBtnColors,
            content = {
                LoginButtonText()
            }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(5.dp)
        )
        val registerBtnBorderStroke = BorderStroke(1.dp, Color(0xFF32CACB))
        val registerBtnColors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.White,
            contentColor = Color(0xFF32CACB)
        )
        // Register goes straight to the "register" route through the NavController, bypassing the
        // view model. The empty builder keeps default navigation options.
        OutlinedButton(
            onClick = {
                navController.navigate("register") {

                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(50.dp),
            border = registerBtnBorderStroke,
            colors = registerBtnColors,
            content = {
                RegisterButtonText()
            }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
        )
        val forgotPassword = stringResource(id = R.string.text_forgot_pwd)
        var interactionState = remember { MutableInteractionSource() }

        // indication = null turns off the click ripple, so the link shows no press feedback. A tap
        // dispatches GoForgotPasswordWeb.
        Text(
            text = forgotPassword,
            color = Color(0xFF007DB5),
            fontSize = 16.sp,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
                .clickable (
                    interactionSource = interactionState,
                    indication = null
                ) { viewModel.dispatch(LoginViewModel.LoginViewAction.GoForgotPasswordWeb) }
        )


        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        )
        Row {
            // The image click dispatches OpenLoadingBox before the one-tap dialog opens. A
            // received ID token is then sent with SubmitGoogleLoginData.
            GoogleLoginWidget(
                submitData = { viewModel.dispatch(LoginViewModel.LoginViewAction.SubmitGoogleLoginData(it)) },
                openLoadingBox = { viewModel.dispatch(LoginViewModel.LoginViewAction.OpenLoadingBox) }
            )
        }
    }
}

/**
 * A stateless email field. Text, error flag and both callbacks come from the caller, so it shows
 * whatever value it is given.
 */
@Composable
fun LoginEmailEditWidget(email: String, isError: Boolean, updateEmail: (String) -> Unit, clearClick: () -> Unit) {
    val textStyle = TextStyle(color = Gray500, fontSize = 16.sp)
    val keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Email)
    // The border turns Pink500 while isError is true and stays Gray300 otherwise. The corner
    // radius is 5dp.
    val modifier = Modifier
        .padding(vertical = 10.dp)
        .background(Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = if (isError) Pink500 else Gray300,
            shape = RoundedCornerShape(5.dp)
        )
    BasicTextField(
        value = email,
        onValueChange = { updateEmail(it) },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOption,
        singleLine = true,
        cursorBrush = SolidColor(Gray400),
        decorationBox = {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon, the text box and the clear button share the row by weights 1:8:1. With
                // no clear button, the icon and text box split the row 1:8.
                Icon(
                    imageVector = Icons.Outlined.Email,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = Gray400
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Box stacks its children, so the hint is drawn under the editable text and
                    // only while the value is empty.
                    if (email.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_email),
                            modifier = Modifier.fillMaxWidth(),
                            color = Gray400,
                            fontSize = 16.sp
                        )
                    }
                    // `it` is the inner text field from decorationBox. It has to be invoked
                    // exactly once here, or no editable text is shown.
                    it.invoke()
                }
                // The clear button appears only once there is text. Its click calls clearClick and
                // leaves emptying the value to the caller.
                if (email.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            clearClick()
                        },
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f),
                        content = {
                            ClearIcon()
                        }
                    )
                }
            }
        }
    )
}

/**
 * A stateless password field laid out like the email one. It adds masking and a visibility toggle
 * in place of the clear button.
 */
@Composable
fun LoginPasswordEditWidget(password: String, isError: Boolean, isPasswordVisibility: Boolean, updatePassword: (String) -> Unit, passwordVisibilityClick: () -> Unit) {
    val textStyle = TextStyle(color = Gray500, fontSize = 16.sp)
    // ImeAction.Done makes the keyboard show a done key, and KeyboardType.Password asks for a
    // password keyboard.
    val keyboardOption = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    )
    // PasswordVisualTransformation changes only how the text is drawn. The string passed to
    // updatePassword is still the plain text typed.
    val visualTransformation = if (isPasswordVisibility) VisualTransformation.None else PasswordVisualTransformation()
    val modifier = Modifier
        .padding(vertical = 10.dp)
        .background(Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = if (isError) Pink500 else Gray300,
            shape = RoundedCornerShape(5.dp)
        )
    BasicTextField(
        value = password,
        onValueChange = { updatePassword(it) },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOption,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(Gray400),
        decorationBox = {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Icon(
                    imageVector = Icons.Outlined.Password,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = Gray400
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (password.isEmpty()) {
                        Text(
                            text = stringResource(R.string.text_password),
                            modifier = Modifier.fillMaxWidth(),
                            color = Gray400,
                            fontSize = 16.sp,
                        )
                    }
                    it.invoke()
                }
                // The toggle is hidden while the field is empty, so there is nothing to reveal
                // until something is typed.
                if (password.isNotEmpty()) {
                    IconButton(
                        onClick = {
                            passwordVisibilityClick()
                        },
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f),
                        content = {
                            PasswordVisibilityIcon(isPasswordVisibility)
                        }
                    )
                }
            }
        }
    )
}

/**
 * Hosts the one-tap Google dialog and the image that opens it. Repeat clicks are throttled so the
 * dialog and loading box open only once per window.
 */
@Composable
fun GoogleLoginWidget(submitData: (String) -> Unit, openLoadingBox: () -> Unit) {
    // The state object is shared between the dialog host below and the click handler, which opens
    // the dialog through state.open().
    val state = rememberOneTapSignInState()
    // The dialog host has to stay in composition to react to state.open(). A received ID token
    // goes to submitData, and a dismissal message is only logged at debug level.
    OneTapSignInWithGoogle(
        state = state,
        clientId = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com",
        onTokenIdReceived = { submitData(it) },
        onDialogDismissed = { Log.d("LOG", it) }
    )
    val googleLoginImg = painterResource(R.drawable.google_plus_r)
    // Starts at 0, so the first click always passes the check: any current epoch time minus 3000
    // is far above 0.
    var loginClickTime by remember { mutableLongStateOf(0L) }
    Image(
        painter = googleLoginImg,
        contentDescription = null,
        modifier = Modifier
            .size(60.dp)
            .clickable {
                // Ignore clicks within 3 seconds of the last accepted one
                val currentTimeMillis = System.currentTimeMillis()
                // Example: the last accepted click was at 10,000 ms. A click at 12,500 gives
                // 9,500, which is not above 10,000, so it is ignored. A click at 13,001 gives
                // 10,001 and is accepted, while one exactly 3,000 ms later is still ignored.
                if (currentTimeMillis - 3000L > loginClickTime) {
                    // The loading box is opened before the dialog, so the overlay is already set
                    // up when the Google prompt appears.
                    openLoadingBox()
                    state.open()
                    // Only accepted clicks move the mark, so ignored clicks do not extend the
                    // 3-second window.
                    loginClickTime = currentTimeMillis
                }
            }
    )
}

/**
 * Has the same look as LoginEmailEditWidget with no view model: a fixed Gray300 border, a literal
 * English hint and a clear button with an empty click handler.
 */
@Composable
fun FakeLoginEmailEditWidget() {
    var email = ""
    val textStyle = TextStyle(color = Gray500, fontSize = 16.sp)
    val keyboardOption = KeyboardOptions(keyboardType = KeyboardType.Email)
    val modifier = Modifier
        .padding(vertical = 10.dp)
        .background(Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = Gray300,
            shape = RoundedCornerShape(5.dp)
        )
    BasicTextField(
        value = email,
        onValueChange = {
            email = it
        },
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOption,
        singleLine = true,
        cursorBrush = SolidColor(Gray400),
        decorationBox = {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Outlined.Email,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = Gray400
                )
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    if (email.isEmpty()) {
                        Text(
                            text = "eMail Address",
                            modifier = Modifier.fillMaxWidth(),
                            color = Gray400,
                            fontSize = 16.sp
                        )
                    }
                    it.invoke()
                }
                if (email.isNotEmpty()) {
                    IconButton(
                        onClick = {},
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f),
                        content = {
                            ClearIcon()
                        }
                    )
                }
            }
        }
    )
}

/**
 * The bar's back action calls navToBack with this NavController, the same call the GoBack event
 * uses.
 */
@Composable
fun LoginTopBar(title: String, navController: NavController) {
    BasicBar(title = title, onBack = { navToBack(navController) })
}

// The page under the bar; the loading box covers it while a login runs.
@Composable
fun LoginPageContent(
    loginViewStates: LoginViewModel.LoginViewState,
    navController: NavController,
    viewModel: LoginViewModel,
    paddingValues: PaddingValues
) {
    // Box draws its children in order, so Loading, drawn second, covers the form while isLoading
    // is true.
    Box(modifier = Modifier.padding(paddingValues)) {
        LoginPageComponent(navController, viewModel)
        if (loginViewStates.isLoading) Loading()
    }
}

/**
 * Shows the open-eye icon while the password is readable and the crossed-out eye while it is
 * masked, so the icon reflects the current mode.
 */
@Composable
fun PasswordVisibilityIcon(isPasswordVisibility: Boolean) {
    Icon(
        imageVector = if (isPasswordVisibility) Icons.Outlined.Visibility else Icons.Outlined.VisibilityOff,
        contentDescription = null,
        tint = Gray400
    )
}

/**
 * Turns each LoginViewEvent into a UI effect. The NavController, coroutine scope and scaffold
 * state it needs are passed in at construction.
 */
class LoginViewEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<LoginViewModel.LoginViewEvent> {
    /**
     * Called once per event in the order the flow emits them. The when covers three event types,
     * and each branch does one thing.
     */
    override suspend fun emit(value: LoginViewModel.LoginViewEvent) {
        when (value) {
            is LoginViewModel.LoginViewEvent.ShowMessage -> coroutineScope.launch {
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
            is LoginViewModel.LoginViewEvent.GoBack -> navToBack(navController)
            is LoginViewModel.LoginViewEvent.NavTo -> navController.navigate(value.route)
        }
    }
}
