/*
 * Builds the registration screen in Jetpack Compose and wires it to RegisterViewModel in both
 * directions. The page reads the email, password and confirmation text, plus their error and
 * visibility flags, from model.viewStates. It sends every keystroke, clear, visibility toggle and
 * submit click back through model.dispatch as a RegisterViewAction, so the fields hold no text of
 * their own. One-shot events from model.viewEvents flow the other way into
 * RegisterViewEventCollector, which either shows a snackbar on the Scaffold or navigates. The
 * three field widgets share one layout: a pink500 border on error, a placeholder while empty, and
 * a trailing button only once text exists.
 */
package com.galviria.store.ui.page

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.page.customer.LogoAndTextWidget
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.RegisterViewModel
import com.galviria.store.viewmodel.customer.RegisterViewModel.RegisterViewAction
import androidx.compose.material.ScaffoldState
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.util.navToBack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Entry composable for the route. It sets the status bar colour, gets the view model scoped to the
 * current ViewModelStoreOwner, starts event collection, and hosts the form inside a Scaffold. The
 * status bar call runs again on every recomposition of this function.
 */
@Composable
fun RegisterPageUi(
    navController: NavController
){
    /* -- SystemUiController --*/
    rememberSystemUiController().setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    /** ---- Title ---- */
    val title = stringResource(id = R.string.title_register)

    /** ---- Activity ---- */
    val activity = LocalContext.current as? Activity

    /** ---- ViewModel ---- */
    val model: RegisterViewModel = viewModel()
    val viewStates = model.viewStates

    /** ---- Scaffold State ---- */
    val scaffoldState = rememberScaffoldState()
    // The scope is remembered with the composition, so snackbar coroutines launched by the
    // collector can outlive a single emit but are cancelled when the page leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the page enters composition and does not
    // restart on recomposition, which would collect each event twice. collect suspends for as long
    // as the page stays on screen.
    LaunchedEffect(Unit) {
        // Each event is passed in order to RegisterViewEventCollector.emit, which is given the
        // same scaffoldState that the snackbar host below displays.
        model.viewEvents.collect(
            collector = RegisterViewEventCollector(
                navController, scope, scaffoldState
            )
        )
    }

    MaterialTheme(
    ) {
        // The snackbar slot receives the scaffoldState that the collector writes messages to,
        // which is how a ShowMessage event becomes visible here.
        Scaffold(
            topBar = { RegisterTopBar(title, navController) },
            snackbarHost = { RegisterSnackbarHost(scaffoldState) },
            content = { RegisterPageComponent(model) }
        )
    }


}


/**
 * Stateless form body. Everything it shows comes from the model, and every user input goes back as
 * a dispatched action.
 */
@Composable
fun RegisterPageComponent(
    model: RegisterViewModel
) {
    // The fields are controlled. BasicTextField shows exactly the value passed in, so typed text
    // appears only after the model stores it in viewStates. If the model ignored an update, the
    // field would not change.
    val viewStates = model.viewStates

    Column(
        Modifier
            .fillMaxSize()
            .background(color = Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        LogoAndTextWidget()

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // Typing dispatches UpdateEmail with the full new text, not the typed character. The clear
        // button dispatches ClearEmail.
        RegisterEmailEditWidget(
            viewStates.email,
            viewStates.isEmailError,
            {
                model.dispatch(
                    RegisterViewAction.UpdateEmail(it)
                )
            },
            {
                model.dispatch(
                    RegisterViewAction.ClearEmail
                )
            }
        )


        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(2.dp))

        // The visibility flag is owned by the model. Tapping the trailing button dispatches a
        // toggle, and the new flag value picks the visual transformation on the next composition.
        RegisterPasswordEditWidget(
            viewStates.password,
            viewStates.isPasswordError,
            viewStates.isPasswordVisibility,
            {
                model.dispatch(
                    RegisterViewAction.UpdatePassword(it)
                )
            },
            {
                model.dispatch(
                    RegisterViewAction.TogglePasswordVisibility
                )
            }
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(2.dp))

        // Mirrors the password field but uses separate text, error and visibility state, so
        // revealing one field leaves the other masked.
        RegisterPasswordConfirmEditWidget(
            viewStates.passwordConfirm,
            viewStates.isPasswordConfirmError,
            viewStates.isPasswordConfirmVisibility,
            {
                model.dispatch(
                    RegisterViewAction.UpdatePasswordConfirm(it)
                )
            },
            {
                model.dispatch(
                    RegisterViewAction.TogglePasswordConfirmVisibilty
                )
            }
        )

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))

        // The border and the button content use the same colour, giving an outlined button with a
        // white fill.
        val borderStroke = BorderStroke(
            width = 1.dp,
            color = Color(0xFF32CACB)
        )

        val colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = Color.White,
            contentColor = Color(0xFF32CACB)
        )

        // Submitting only dispatches Register. Any message or navigation that follows reaches the
        // screen through viewEvents and the collector, not through this callback.
        OutlinedButton(

            onClick = {
                model.dispatch(RegisterViewAction.Register)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(50.dp),
            border = borderStroke,
            colors = colors
        ) {
            RegisterButtonLabel()
        }

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(10.dp))


    }
}

/*

    Email Edit Widget

 */

@Composable
fun RegisterEmailEditWidget(
    email: String,
    isError: Boolean,
    updateEmail: (String) -> Unit,
    clearClick: () -> Unit
){
    /** ---- TextStyle ---- */
    val textStyle = TextStyle(
        color = gray500,
        fontSize = 16.sp
    )

    /** ---- KeyboardOptions ----- */
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Email
    )

    /** ---- Width ---- */
    val width = Modifier
        .padding(vertical = 10.dp)
        .background(color = Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = if (isError) pink500 else gray300,
            shape = RoundedCornerShape(5.dp)
        )

    /** ---- Cursor Brush ---- */
    val cursorBrush = SolidColor(gray400)

    // The decoration box splits the row by weight into icon, text area and clear button at 1:8:1.
    // While the field is empty the button is absent, so the text area takes 8 of 9 parts of the
    // width instead of 8 of 10.
    BasicTextField(
        value = email,
        onValueChange = { updateEmail(it) },
        modifier = width,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = cursorBrush,
        decorationBox = {
            Row (
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                /** ---- Email Icon ---- */
                Icon(
                    imageVector = Icons.Outlined.Email,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = gray400
                )

                /** ---- Email Text ---- */
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder sits in the same Box as the inner field and is drawn beneath
                    // it. It vanishes as soon as the model's value is non-empty.
                    if (email.isEmpty()) {
                        Text(
                            stringResource(id = R.string.text_email),
                            modifier = Modifier.fillMaxWidth(),
                            color = gray400,
                            fontSize = 16.sp
                        )
                    }
                    // The inner text field supplied by BasicTextField must be invoked here once.
                    // Without it no text or cursor is drawn and the field cannot be edited.
                    it()
                }

                // The clear button appears only when there is text to clear. Its 40.dp size is
                // combined with a weight of 1, so the row's weights decide its final width.
                if (email.isNotEmpty()){
                    /** ---- Email Clear Button ---- */
                    IconButton(
                        onClick = { clearClick() },
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f)
                    ) {
                        RegisterClearIcon()
                    }
                }
            }
        }
    )

}

/*

    Password Edit Widget

 */

@Composable
fun RegisterPasswordEditWidget(
    password: String,
    isError: Boolean,
    isPasswordVisibility: Boolean,
    updatePassword: (String) -> Unit,
    passwordVisibilityClick: () -> Unit
){

    /** ---- TextStyle ---- */
    val textStyle = TextStyle(
        color = gray500,
        fontSize = 16.sp
    )

    /** ---- KeyboardOptions ----- */
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    )

    /** ---- visualTransformation */
    val visualTransformation = if (isPasswordVisibility) {
        // With no transformation the password is shown as typed.
        VisualTransformation.None
    } else {
        // Each character is displayed as a bullet. The stored value passed to updatePassword is
        // still the plain text.
        PasswordVisualTransformation()
    }

    /** ---- Width ---- */
    val width = Modifier
        .padding(vertical = 10.dp)
        .background(color = Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = if (isError) pink500 else gray300,
            shape = RoundedCornerShape(5.dp)
        )

    /** ---- Cursor Brush ---- */
    val cursorBrush = SolidColor(gray400)

    // Same controlled layout as the email field. It adds a Done IME action and the
    // visibility-dependent transformation, and the placeholder is measured against the
    // untransformed value.
    BasicTextField(
        value = password,
        onValueChange = { updatePassword(it) },
        modifier = width,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush =  cursorBrush,
        decorationBox = {
            Row (
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                /** ---- Password Icon ---- */
                Icon(
                    imageVector = Icons.Outlined.Password,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = gray400
                )

                /** ---- Password Text ---- */
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The check is on the raw password, not the masked display, so the placeholder
                    // hides after the first character even while masked.
                    if (password.isEmpty()) {
                        Text(
                            stringResource(id = R.string.text_password),
                            modifier = Modifier.fillMaxWidth(),
                            color = gray400,
                            fontSize = 16.sp
                        )
                    }
                    // The transformation is applied inside this inner field, so the masking
                    // affects only this slot and not the placeholder.
                    it()
                }

                // The visibility toggle appears only once there is text to reveal, which matches
                // the clear-button rule on the email field.
                if (password.isNotEmpty()){
                    /** ---- Password Visibility Button ---- */
                    IconButton(
                        onClick = { passwordVisibilityClick() },
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f)
                    ) {
                        // The icon reflects the current flag, so it switches after the model flips
                        // isPasswordVisibility and the screen recomposes.
                        PasswordVisibilityIcon(isPasswordVisibility)
                    }
                }


            }
        }
    )

}

/*

    Password Confirm Edit Widget

 */

@Composable
fun RegisterPasswordConfirmEditWidget(
    passwordConfirm: String,
    isError: Boolean,
    isPasswordConfirmVisibility: Boolean,
    updatePasswordConfirm: (String) -> Unit,
    passwordConfirmVisibilityClick: () -> Unit
){

    /** ---- TextStyle ---- */
    val textStyle = TextStyle(
        color = gray500,
        fontSize = 16.sp
    )

    /** ---- KeyboardOptions ----- */
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    )

    /** ---- visualTransformation */
    val visualTransformation = if (isPasswordConfirmVisibility) {
        // Shows the confirmation as typed when its own visibility flag is set.
        VisualTransformation.None
    } else {
        // Masks the confirmation independently of the main password field.
        PasswordVisualTransformation()
    }

    /** ---- Width ---- */
    val width = Modifier
        .padding(vertical = 10.dp)
        .background(color = Color.White)
        .height(50.dp)
        .border(
            width = 1.dp,
            color = if (isError) pink500 else gray300,
            shape = RoundedCornerShape(5.dp)
        )

    /** ---- Cursor Brush ---- */
    val cursorBrush = SolidColor(gray400)

    // Identical in layout to the password field. Only the bound state, the placeholder string and
    // the dispatched actions differ.
    BasicTextField(
        value = passwordConfirm,
        onValueChange = { updatePasswordConfirm(it) },
        modifier = width,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush =  cursorBrush,
        decorationBox = {
            Row (
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                /** ---- Password Icon ---- */
                Icon(
                    imageVector = Icons.Outlined.Password,
                    contentDescription = null,
                    modifier = Modifier.weight(1f),
                    tint = gray400
                )

                /** ---- Password Text ---- */
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .weight(8f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder uses its own string resource, so the two password fields can
                    // be told apart while empty.
                    if (passwordConfirm.isEmpty()) {
                        Text(
                            stringResource(id = R.string.text_password_again),
                            modifier = Modifier.fillMaxWidth(),
                            color = gray400,
                            fontSize = 16.sp
                        )
                    }
                    it()
                }

                // The toggle is shown only when the confirmation has text, and it flips only
                // isPasswordConfirmVisibility.
                if (passwordConfirm.isNotEmpty()){
                    /** ---- Password Confirm Visibility Button ---- */
                    IconButton(
                        onClick = { passwordConfirmVisibilityClick() },
                        modifier = Modifier
                            .size(40.dp)
                            .weight(1f)
                    ) {
                        // This goes through the wrapper below, which currently renders the same
                        // icon as the main password toggle.
                        PasswordConfirmVisibilityIcon(isPasswordConfirmVisibility)
                    }
                }


            }
        }
    )

}

/**
 * The back action leaves the page through navToBack on the same NavController that NavTo events
 * use.
 */
@Composable
fun RegisterTopBar(title: String, navController: NavController) {
    BasicBar(title = title, onBack = { navToBack(navController) })
}

/**
 * This delegates to PasswordVisibilityIcon, so both toggles look the same for the same flag value.
 */
@Composable
fun PasswordConfirmVisibilityIcon(isPasswordConfirmVisibility: Boolean) {
    PasswordVisibilityIcon(isPasswordConfirmVisibility)
}

/**
 * Turns view model events into UI effects. It keeps the NavController for navigation, plus the
 * composition scope and Scaffold state for snackbars.
 */
class RegisterViewEventCollector(
    private val navController: NavController,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<RegisterViewModel.RegisterViewEvent> {
    override suspend fun emit(value: RegisterViewModel.RegisterViewEvent) {
        // Events are handled in the order collect delivers them. Any event type not matched by a
        // branch here is dropped.
        when (value) {
            is RegisterViewModel.RegisterViewEvent.ShowMessage -> coroutineScope.launch {
                // SnackbarHostState shows one message at a time. Messages that arrive while one is
                // showing wait their turn and are displayed in order.
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
            is RegisterViewModel.RegisterViewEvent.NavTo -> navController.navigate(value.route)
        }
    }
}
