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

@Composable
fun LoginOrRegisterScreen(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel,
)
{
    // Keyed on viewModel, so collection restarts only when a different view model is passed in.
    // Events are handled one at a time, in the order they arrive, for as long as this screen stays
    // composed.
    LaunchedEffect(viewModel)
    {
        viewModel.event.collect {
                event ->
            when(event)
            {
                is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.ToHome ->
                {
                    // Pops two entries off the back stack before going to "home", which assumes
                    // this screen sits two entries above the destination being left. If the stack
                    // is shallower, the pops can empty it before navigate runs.
                    navController.popBackStack()
                    navController.popBackStack()
                    navController.navigate("home")
                }

                is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.ToContinueOrder ->
                {
                    // Same double pop as ToHome but with no navigate afterwards, so the user lands
                    // on whatever screen sat two entries below and carries on from there.
                    navController.popBackStack()
                    navController.popBackStack()
                }

                is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.ToInformation ->
                {
                    // Opens the information page for the ID the event carries, which is the same
                    // route the policy links below use.
                    navController.navigate("information/${event.infoID}")
                }

                is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.ToEnterPassword ->
                {
                    // The email goes into the route as a raw path segment with no encoding.
                    navController.navigate("register/${event.email}")
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    )
    {
        ProcessEnterEmailWidget(navController, viewModel)
    }

}

// Email entry step: logo, email field with continue button, Google sign-in and the terms text.
@Composable
fun ProcessEnterEmailWidget(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel)
{
    val loginOrRegisterStates = viewModel.loginOrRegisterStates

    // SpaceBetween spreads the logo, the email block and the alternative sign-in block over the
    // full height. The two lower blocks have fixed heights (140 and 200 dp), so only the logo area
    // and the gaps change with screen size.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.customer_login_logo),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 60.dp, top = 50.dp, end = 60.dp, bottom = 0.dp)
                .fillMaxWidth()
        )
        Column(
            modifier = Modifier
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(140.dp)
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CustomTextField(
                content = loginOrRegisterStates.email,
                singleLine = true,
                height = 56,
                isError = false,
                containerColor = Color.White,
                maxLines = 1,
                cursorColor = pink500,
                fontSize = 16,
                iconSize = 24,
                horizontalPadding = 16,
                textColor = Color.Black,
                placeholderText = stringResource(id = R.string.text_email),
                placeholderColor = gray300,
                leadingIconSource = painterResource(id = R.drawable.customer_login_email_icon),
                isLeadingIconShow = true,
                trailingIconSource = painterResource(id = R.drawable.customer_login_clear_icon),
                isTrailingShow = true,
                readOnly = false,
                enable = true,
                keyBoardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email
                ),
                onCleanContent = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ClearEmail)
                },
                onValueChange = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.UpdateEmail(it))
                }
            )

            BasicFilledTonalButton(
                text = stringResource(id = R.string.button_continue),
                enabled = loginOrRegisterStates.enterEmailContinue,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                textColor = Color.White,
                containerColor = pink500,
                disabledContainerColor = gray240,
                cornerRadius = 16,
                onClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.EnterEmailContinue)
                })
        }

        Column(
            modifier = Modifier
                .padding(start = 50.dp, top = 0.dp, end = 50.dp, bottom = 0.dp)
                .fillMaxWidth()
                .height(200.dp)
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                contentAlignment = Alignment.TopStart
            )
            {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(gray240)
                        .align(Alignment.Center)
                )
                // The white background behind the padded text covers the middle of the 1 dp
                // divider drawn under it, so the line appears split around "OR". Both are centred
                // in the same Box.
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
            Row(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            )
            {
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center
                ) {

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

            val privacyPolicy = stringResource(id = R.string.customer_login_agree_privacy_ploicy_1)
            val and = stringResource(id = R.string.customer_login_agree_privacy_ploicy_2)

            val annotatedString = buildAnnotatedString {
                append(privacyPolicy + " ")
                // The annotation holds the info ID that the click handler places into the
                // "information/{id}" route. The tag only picks out which span was hit, and the
                // item is what gets navigated to.
                pushStringAnnotation(tag = "privacy", annotation = "140")
                withStyle(style = SpanStyle(color = Color.Black, fontWeight = Normal)) {
                    append(stringResource(id = R.string.info_privacy_policy))
                }
                pop()
                append(" $and ")
                // Same pattern as the privacy span. Text appended after pop() carries no
                // annotation, so taps on it do nothing.
                pushStringAnnotation(tag = "terms", annotation = "138")
                withStyle(style = SpanStyle(color = Color.Black, fontWeight = Normal)) {
                    append(stringResource(id = R.string.info_terms_and_conditions))
                }
                pop()
            }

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
                        navController.navigate("information/${it.item}")
                    }
                    annotatedString.getStringAnnotations(tag = "terms", start = offset , end = offset)
                        .firstOrNull()?.let {
                        navController.navigate("information/${it.item}")
                    }
                }
            )
        }
    }
}

@Composable
fun GoogleSignInWidget(
    onSubmit : (String)->Unit,
    onOpenLoading : ()->Unit,

) {
    val TAG = "GoogleSignInWidget"
    val context = LocalContext.current
    // The ID token is requested for this web client ID, so the token passed to onSubmit is issued
    // for that client.
    val googleWebClientID = "YOUR_GOOGLE_WEB_CLIENT_ID"
    // A null account is only logged, so onSubmit is not called and nothing else is reported back
    // to the caller.
    val handleSignInResult : (GoogleSignInAccount?)->Unit = {
        if (it != null) {
            Log.d(TAG, "caller signed in")
            // A missing idToken becomes an empty string, so onSubmit can receive "" even after a
            // successful sign-in.
            onSubmit(
               it.idToken.orEmpty()
            )
        } else {
            Log.d(TAG, "null caller")
        }

    }
    val registerForOnActivityResult =
        rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            Log.d(TAG,"result....${result.data}")
            // The loading box opens before the result is read, on every return from the sign-in
            // activity, including when the user cancels.
            onOpenLoading()
            // getResult(ApiException::class.java) throws the ApiException when the task failed,
            // for example on cancellation. In that case handleSignInResult is never reached.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            handleSignInResult(
                task.getResult(ApiException::class.java)
            )
        }
    Image(
        painter = painterResource(id = R.drawable.google),
        contentDescription = null,
        modifier = Modifier.clickable {

            // The options are rebuilt on every tap, so each launch uses the current context and
            // client ID.
            val googleSignInOptions =
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestProfile()
                    .requestIdToken(googleWebClientID)
                    .build()

            val signInIntent = GoogleSignIn.getClient(context, googleSignInOptions).signInIntent
            registerForOnActivityResult.launch(signInIntent)
        }
    )
}
