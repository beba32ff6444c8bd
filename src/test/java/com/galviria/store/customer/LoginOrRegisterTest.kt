/*
 * Drives the login-or-register screens of the running app under Robolectric and checks each
 * outcome with direct server calls. Every test opens the Me tab, reaches the login entry and then
 * taps by visible text and types into fields by index. It waits for the next text before each
 * action so that the screen has recomposed. Verification codes are read back from ServerLog, which
 * is started in the constructor.
 */
package com.galviria.store.customer

import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginOrRegisterTest {
    /**
     * JUnit rules must be public, so the rule is put on the generated public getter.
     */
    @get:Rule val store = StoreServerRule()
    private val driver = ScreenDriver()

    /**
     * JUnit builds a new instance for each test method, so ServerLog starts again before every
     * test.
     */
    init { ServerLog.start() }

    @Test
    fun aNewCustomerRegistersWithTheCodeMailedToHim() {
        val email = newEmail("new")
        driver.openMeTab()
        driver.waitForText("Log In")
        driver.tap("Log In")
        driver.waitForText("Log In or Register")
        driver.typeIntoField(0, email)
        driver.tap("Continue")
        // The code is mailed after Continue is answered, so the test polls until ServerLog holds
        // one for this address. The `!!` on the next line depends on this assertion having passed.
        assertTrue(driver.waitUntil { ServerLog.code(email) != null })
        driver.typeIntoField(0, ServerLog.code(email)!!)
        // More than one text on this screen reads "Register". The lowest one on the screen is
        // tapped.
        driver.tapLowest("Register")
        driver.waitForText("Birthday")
        driver.tap("Continue")
        driver.waitForText("Registration successful!")
        val check = storeCall("POST", "customer/email_is_exist", JSONObject().put("email", email).toString())
        // A check_result of 1 is the server's answer that the address is now registered.
        assertEquals(1, check.getInt("check_result"))
    }

    @Test
    fun aForgottenPasswordIsResetWithACode() {
        val (email, token) = newCustomer("forgot")
        // The address is verified through the API first. The reset screen must then not show the
        // "not verified" notice, which the test checks further down.
        storeCall("POST", "customer/send_verification_code_to_email", JSONObject().put("email", email).put("type", 4).toString())
        val verify = JSONObject().put("email", email).put("verification_code", ServerLog.code(email)).put("type", 4).toString()
        assertTrue(storeCall("POST", "customer/verify_email_with_verification_code", verify, token).getBoolean("verify_result"))
        driver.openMeTab()
        driver.waitForText("Log In")
        driver.tap("Log In")
        driver.waitForText("Log In or Register")
        driver.typeIntoField(0, email)
        driver.tap("Continue")
        driver.waitForText("Log in with password")
        driver.tap("Log in with password")
        driver.waitForText("Forgot your password?")
        driver.tap("Forgot your password?")
        driver.waitForText("Reset Password")
        assertTrue(driver.find("This account is not verified yet.") == null)
        // The code from the earlier verification is kept, so the wait below can tell the newly
        // mailed reset code apart from it.
        val mailed = ServerLog.code(email)
        driver.tap("Reset Password")
        assertTrue(driver.waitUntil { ServerLog.code(email) != mailed })
        driver.typeIntoField(0, ServerLog.code(email)!!)
        driver.tap("Continue")
        driver.waitForText("Enter the password again")
        // Field 0 is the new password and field 1 its repetition. Both must match.
        driver.typeIntoField(0, "new-secret-456")
        driver.typeIntoField(1, "new-secret-456")
        driver.tapLowest("Reset Password")
        driver.waitForText("Your password has been reset.")
        // Logging in over the API with the new password shows that the reset reached the server. A
        // positive customer_id means the login succeeded.
        val login = storeCall("PUT", "customer/login_v2", JSONObject().put("email", email).put("password", "new-secret-456").toString())
        assertTrue(login.getInt("customer_id") > 0)
    }

    @Test
    fun aGoogleAccountSignsInAndTheStoreHoldsIt() {
        driver.openMeTab()
        driver.waitForText("Log In")
        driver.tap("Log In")
        driver.waitForText("Log In or Register")
        // The unlabelled sign-in icon is taken as the highest icon whose top lies below the bottom
        // of the "OR" divider. minBy throws if no icon lies below it.
        val google = driver.icons().filter { driver.boundsOnScreen(it).top > driver.boundsOnScreen(driver.find("OR")!!).bottom }
            .minBy { driver.boundsOnScreen(it).top }
        driver.tapAt(driver.boundsOnScreen(google).center.x, driver.boundsOnScreen(google).center.y)
        // Google's sign-in activity answers through its stand-in, as it does from the start command.
        driver.followActivities()
        driver.waitForText("Edit my profile")
        // The screen's texts are passed as the failure message, so a failed find shows what was
        // displayed.
        assertTrue(driver.texts().toString(), driver.find("Stand-in User") != null)
        val check = storeCall("POST", "customer/email_is_exist", JSONObject().put("email", "stand-in.user@google.example").toString())
        assertEquals(1, check.getInt("check_result"))
    }
}
