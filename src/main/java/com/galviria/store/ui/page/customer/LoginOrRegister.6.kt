package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.doubleClickPrevention
import com.galviria.store.ui.theme.pink350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel
import com.belrefen.onetap.OneTapSignInWithGoogle
import com.belrefen.onetap.rememberOneTapSignInState

/**
 * Shown after a password reset succeeds; its only action returns the user to password login.
 */
@Composable
fun ProcessResetPasswordSuccess(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel,
) {
    // This value is read but not used by the layout below.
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
            // The image is decorative, so it has no content description for accessibility
            // services.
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
            // Going back dispatches ToLoginWithPassword to the view model instead of popping
            // navController, so the screen change follows from view-model state.
            BasicFilledTonalButton(
                text = stringResource(id = R.string.button_back_to_login),
                enabled = true,
                height = 56,
                fontSize = 18,
                fontWeight = 600,
                textColor = Color.White,
                containerColor = pink500,
                cornerRadius = 16,
                onClick = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ToLoginWithPassword)
                },
            )
        }
    }
}

@Composable
fun GoogleSignInWidget(
    submitData: (String) -> Unit,
    openLoadingBox: () -> Unit,
) {
    // The state is remembered across recompositions so the same one-tap session is reopened by
    // each accepted click.
    val googleSignState = rememberOneTapSignInState()
    val server_client_Id = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
    // The ID token from a completed sign-in goes straight to submitData; a dismissed dialog is
    // ignored here, so the caller gets no signal when the user cancels.
    OneTapSignInWithGoogle(
        state = googleSignState,
        clientId = server_client_Id,
        onTokenIdReceived = {
                tokenId ->
            submitData(tokenId)
        },
        onDialogDismissed = { message ->
        },
    )
    // The image fills its parent and carries the click itself, so the caller's container sets the
    // button's size.
    Image(
        painter = painterResource(id = R.drawable.customer_login_google_icon),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().clickable(
            // Clicks within 3 seconds of the last accepted one are ignored
            onClick = doubleClickPrevention(time = 3000L) {
                openLoadingBox()
                // The loading box is shown first so it is already visible when the one-tap dialog
                // opens; it is only closed elsewhere, since no callback here closes it.
                googleSignState.open()
            },
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = true,
        ),
    )
}
