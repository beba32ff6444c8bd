package com.galviria.store.customer

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.galviria.store.ui.page.customer.NicknameEditUi
import com.galviria.store.ui.theme.MicAPPTheme
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.data.network.StoreUrl
import org.json.JSONObject
import java.io.OutputStream
import java.io.PrintStream
import java.net.HttpURLConnection
import java.net.URL

/** The store server's standard output, where it logs the verification codes it can't mail. */
internal object ServerLog {
    private val text = StringBuffer()

    init {
        val console = System.out
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { console.write(b); text.append(b.toChar()) }
            override fun write(b: ByteArray, off: Int, len: Int) { console.write(b, off, len); text.append(String(b, off, len)) }
        }, true))
    }

    fun start() = Unit

    /** The last verification code the server logged for [email], if any. */
    fun code(email: String): String? =
        Regex("verification code for ${Regex.escape(email.lowercase())} \\(type \\d+\\): (\\d{6})")
            .findAll(text).lastOrNull()?.groupValues?.get(1)
}

internal fun newEmail(tag: String) = "$tag.${System.nanoTime()}@example.com"

/** One call to the store server as a second client (no session unless [token] is given). */
internal fun storeCall(method: String, path: String, body: String? = null, token: String = ""): JSONObject {
    val connection = URL(System.getProperty(StoreUrl.PROPERTY) + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("Content-Type", "application/json")
    if (token.isNotEmpty()) connection.setRequestProperty("token", token)
    if (body != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
    }
    val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
    return JSONObject(stream.bufferedReader().readText())
}

/** Taps the bottom bar's last tab, "Me" (the tabs are icons without text). */
internal fun ScreenDriver.tapMeTab() {
    val tabs = nodes().filter { SemanticsActions.OnClick in it.config && textsOf(it).isEmpty() }
    val bottom = tabs.maxOf { it.boundsInWindow.bottom }
    val me = tabs.filter { it.boundsInWindow.bottom == bottom }.maxBy { it.boundsInWindow.right }
    tapAt(boundsOnScreen(me).center.x, boundsOnScreen(me).center.y)
}

/** Types [text] into the [index]th text field on screen (for fields that show no label). */
internal fun ScreenDriver.typeIntoField(index: Int, text: String) {
    val field = nodes().filter { SemanticsActions.SetText in it.config }[index]
    field.config[SemanticsActions.RequestFocus].action?.invoke()
    waitFor(100)
    type(text)
}

/** Puts [text] in place of what the [index]th text field on screen holds. */
internal fun ScreenDriver.replaceInField(index: Int, text: String) {
    nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    waitFor(100)
}

/** Chooses the address form's state or province [zone] from the list under "State/Province". */
internal fun ScreenDriver.chooseZone(zone: String) {
    val picker = icons().filter { it.boundsInWindow.top > find("State/Province")!!.boundsInWindow.bottom }.minBy { it.boundsInWindow.top }
    tapAt(boundsOnScreen(picker).center.x, boundsOnScreen(picker).center.y)
    waitForText(zone)
    tap(zone)
}

/** A six-digit code other than [code]. */
internal fun wrongCode(code: String) = if (code == "000000") "111111" else "000000"

internal fun ScreenDriver.waitForText(text: String, timeoutMs: Long = 15_000) {
    if (!waitUntil(timeoutMs) { find(text) != null }) throw AssertionError("no \"$text\" on screen; texts: ${texts()}")
}

/** Starts the app (MainActivity) and opens the "Me" tab. */
internal fun ScreenDriver.openMeTab() {
    launch(MainActivity::class.java)
    if (!waitUntil(20_000) { nodes().count { SemanticsActions.OnClick in it.config && textsOf(it).isEmpty() } >= 5 })
        throw AssertionError("no bottom tabs; texts: ${texts()}")
    tapMeTab()
}

/** Shows the nickname page, which no screen navigates to, in a plain activity as AppNavigation declares it. */
internal fun ScreenDriver.openNicknameEdit() {
    val activity = launch(ComponentActivity::class.java)
    activity.setContent {
        MicAPPTheme {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "nicknameEdit") {
                composable("nicknameEdit") { NicknameEditUi(navController) }
            }
        }
    }
    waitFor(500)
}

/** From the customer centre, opens Settings (its top right icon) and there the entry [entry]. */
internal fun ScreenDriver.openSettingsEntry(entry: String) {
    val row = boundsOnScreen(find("Edit my profile")!!).center.y
    val settings = icons().filter { kotlin.math.abs(boundsOnScreen(it).center.y - row) < 60 && boundsOnScreen(it).right <= activity.window.decorView.width }
        .maxBy { boundsOnScreen(it).left }
    tapAt(boundsOnScreen(settings).center.x, boundsOnScreen(settings).center.y)
    waitForText(entry)
    tap(entry)
}

/** A customer the store server already holds, with a password; answers its e-mail and a session token. */
internal fun newCustomer(tag: String): Pair<String, String> {
    val email = newEmail(tag)
    val answer = storeCall("POST", "customer/register_v2",
        JSONObject().put("email", email).put("password", PASSWORD).put("password_repeat", PASSWORD).toString())
    return email to answer.getString("token")
}

internal const val PASSWORD = "secret-123"

/** Logs [email] in with its password from the "Me" tab, as a customer would. */
internal fun ScreenDriver.logIn(email: String, password: String = PASSWORD) {
    openMeTab()
    waitForText("Log In")
    tap("Log In")
    waitForText("Log In or Register")
    typeIntoField(0, email)
    tap("Continue")
    waitForText("Log in with password")
    tap("Log in with password")
    typeIntoField(1, password)
    tap("Log in")
    waitForText("Edit my profile")
}

/** Taps the lowest node showing exactly [text] (a button under a title of the same words). */
internal fun ScreenDriver.tapLowest(text: String) {
    val node = nodes().filter { text in textsOf(it) }.maxByOrNull { boundsOnScreen(it).top }
        ?: throw AssertionError("no \"$text\" on screen; texts: ${texts()}")
    tapAt(boundsOnScreen(node).center.x, boundsOnScreen(node).center.y)
}
