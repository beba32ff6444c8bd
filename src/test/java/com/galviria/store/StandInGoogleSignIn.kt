package com.galviria.store

import android.content.Intent
import android.os.Parcelable
import android.util.Base64
import com.belrefen.onetap.standInIdToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import org.json.JSONObject

/**
 * A stand-in for Google's sign-in activity (play-services-auth's SignInHubActivity), a sign-in
 * service that is not rebuilt here, for the start command and the tests. It answers the app's
 * sign-in intent as that activity does once its user has chosen an account: with the stand-in
 * Google account of stubs/onetap (stand-in.user@google.example), signed in, whose ID token is the
 * same unsigned JWT, issued for the client id the app asked for; the store server's
 * customer/gglogin_v2 accepts it. It shows no account chooser.
 */
object StandInGoogleSignIn {
    /** Whether [intent] starts Google's sign-in activity. */
    fun answers(intent: Intent) = intent.component?.className == "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"

    /** What Google's sign-in activity hands back for [request]: the signed-in stand-in account. */
    fun result(request: Intent): Intent {
        // The sign-in intent carries its options inside a configuration of play-services-auth's own.
        val config = request.getBundleExtra("config")?.let { @Suppress("DEPRECATION") it.getParcelable<Parcelable>("config") }
        val options = config?.javaClass?.declaredFields?.firstOrNull { it.type == GoogleSignInOptions::class.java }
            ?.apply { isAccessible = true }?.get(config) as GoogleSignInOptions?
        val token = standInIdToken(options?.serverClientId.orEmpty())
        val claims = JSONObject(String(Base64.decode(token.split('.')[1], Base64.URL_SAFE)))
        val id = claims.getString("sub")
        // play-services-auth 21.1.1 documents no way to build an account with an ID token; its factory
        // zaa and the result's extra are its own.
        val account = GoogleSignInAccount.zaa(id, token, claims.getString("email"), claims.getString("name"),
            null, null, null, 0L, id, emptySet<Scope>())
        return Intent().putExtra("googleSignInAccount", account)
    }
}
