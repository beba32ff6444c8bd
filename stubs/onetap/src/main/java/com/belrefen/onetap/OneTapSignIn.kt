// Stand-in for the outside library com.belrefen.onetap (Google One Tap sign-in for Compose; only its R.java came
// with the app). Sign-in is a Google service that is not rebuilt here. When opened, this stand-in signs in one
// stand-in Google account at once and hands over an unsigned ID token: a JWT whose claims name that account
// (sub, email, name) and the given client id (aud), signed by nothing. The store server's Google login
// (customer/gglogin_v2, field id_token) reads those claims. No dialog is shown, so it is never dismissed.
package com.belrefen.onetap

import android.util.Base64
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import org.json.JSONObject

class OneTapSignInState {
    var opened by mutableStateOf(false)
        private set

    fun open() {
        opened = true
    }

    internal fun close() {
        opened = false
    }
}

@Composable
fun rememberOneTapSignInState(): OneTapSignInState = remember { OneTapSignInState() }

@Composable
fun OneTapSignInWithGoogle(
    state: OneTapSignInState,
    clientId: String,
    onTokenIdReceived: (String) -> Unit,
    onDialogDismissed: (String) -> Unit,
) {
    LaunchedEffect(state.opened) {
        if (state.opened) {
            state.close()
            onTokenIdReceived(standInIdToken(clientId))
        }
    }
}

/** The stand-in account's unsigned ID token for [clientId]; the start command's stand-in for Google's
 *  sign-in activity hands over the same one. */
fun standInIdToken(clientId: String): String {
    val header = JSONObject().put("alg", "none").put("typ", "JWT")
    val claims = JSONObject()
        .put("aud", clientId)
        .put("sub", "stand-in-google-user")
        .put("email", "stand-in.user@google.example")
        .put("name", "Stand-in User")
    return listOf(header, claims).joinToString(".") { part ->
        Base64.encodeToString(part.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    } + ".unsigned"
}
