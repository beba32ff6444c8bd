/*
 * Drives the customer account screens as a logged-in customer would, then checks every change on
 * the store server through storeCall, a second client that holds the token returned at
 * registration. Each test creates its own customer with newCustomer, whose e-mail is made unique
 * by a nanosecond tag. All tests but one then log in by password through the Me tab. Codes the
 * server would mail are read back from its console output by ServerLog, so that capture must be
 * running before any code is logged.
 */
package com.galviria.store.customer

import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import com.galviria.store.MainActivity
import com.galviria.store.MicApplication
import com.galviria.store.data.repository.CustomerRepository
import github.leavesczy.matisse.MatisseActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The tests tap by screen bounds and by fixed pixel distances, so they depend on this one screen
 * size and density.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CustomerAccountTest {
    @get:Rule val store = StoreServerRule()
    private val driver = ScreenDriver()

    /**
     * Touching ServerLog runs its initializer, which puts a copying stream in place of System.out
     * as each test instance is built, before any code is logged.
     */
    init { ServerLog.start() }

    @Test
    fun theCustomerCentreShowsTheLoggedInCustomer() {
        val (email, _) = newCustomer("centre")
        driver.logIn(email)
        assertTrue(driver.find(email.substringBefore('@')) != null)
        assertTrue(driver.find("My Orders") != null)
    }

    @Test
    fun theNicknameIsSaved() {
        val (email, _) = newCustomer("nick")
        driver.logIn(email)
        driver.openNicknameEdit()
        driver.waitForText("Submit")
        driver.typeIntoField(0, "Adalove")
        driver.tap("Submit")
        val login = JSONObject().put("email", email).put("password", PASSWORD).toString()
        // Logging in again as a second client returns the customer with its nickname; waitUntil
        // retries until the submit has reached the server.
        assertTrue(driver.waitUntil { storeCall("PUT", "customer/login_v2", login).getString("nickname") == "Adalove" })
    }

    @Test
    fun theEmailIsVerifiedWithACode() {
        val (email, token) = newCustomer("verify")
        driver.logIn(email)
        driver.openSettingsEntry("Account security")
        driver.waitForText("Unverified")
        driver.tap("Unverified")
        driver.waitForText("Verify")
        driver.tapLowest("Verify")
        assertTrue(driver.waitUntil { ServerLog.code(email) != null })
        val code = ServerLog.code(email)!!
        // wrongCode always differs from the real code, so Continue must not lead to "Success"
        // within three seconds.
        driver.typeIntoField(0, wrongCode(code))
        driver.tapLowest("Continue")
        assertFalse(driver.waitUntil(3_000) { driver.find("Success") != null })
        // replaceInField sets the whole field through SetText, whereas typeIntoField types after
        // what the field already holds, so the wrong code is not left in front.
        driver.replaceInField(0, code)
        driver.tapLowest("Continue")
        driver.waitForText("Success")
        assertTrue(driver.waitUntil { storeCall("GET", "customer/get_account_security_data", token = token).getBoolean("is_verified") })
    }

    @Test
    fun anotherAddressIsMadeTheDefaultAndTheOldOneDeleted() {
        val (email, token) = newCustomer("address")
        // Creates an address through the API with the customer's token and answers its address_id.
        // Both calls come before logIn, so the address book loads with both addresses in it.
        fun address(name: String, default: Boolean) = storeCall("POST", "address/create", JSONObject()
            .put("firstname", name).put("lastname", "Lovelace").put("street_address", "1 Main Street").put("city", "Springfield")
            .put("zone_id", 12).put("country_id", 223).put("telephone", "5551234567").put("postcode", "12345")
            .put("is_default", default).toString(), token).getInt("address_id")
        address("Home", true)
        val second = address("Work", false)
        driver.logIn(email)
        driver.openSettingsEntry("Address book")
        driver.waitForText("Work Lovelace")
        driver.tap("Set as default")
        // single() demands exactly one default address, and that address must be the second one.
        assertTrue(driver.waitUntil {
            val list = storeCall("GET", "address/list", token = token).getJSONArray("address_list")
            (0 until list.length()).map { list.getJSONObject(it) }.single { it.getBoolean("is_default") }.getInt("address_id") == second
        })
        // After the swap, "Set as default" stands on the old default's row, so that row locates
        // the address to delete. The final check expects only the second address to remain.
        driver.waitFor(1_000)
        val row = driver.boundsOnScreen(driver.find("Set as default")!!).center.y
        // The trash icon is taken to be the rightmost icon whose center lies within 30 px of that
        // row's center.
        val trash = driver.icons().filter { kotlin.math.abs(driver.boundsOnScreen(it).center.y - row) < 30 }.maxBy { driver.boundsOnScreen(it).left }
        driver.tapAt(driver.boundsOnScreen(trash).center.x, driver.boundsOnScreen(trash).center.y)
        driver.waitForText("Delete this address?")
        driver.tap("CONFIRM")
        assertTrue(driver.waitUntil {
            val list = storeCall("GET", "address/list", token = token).getJSONArray("address_list")
            list.length() == 1 && list.getJSONObject(0).getInt("address_id") == second
        })
    }

    @Test
    fun theProfileIsSavedWithAPickedAvatar() {
        val (email, token) = newCustomer("profile")
        driver.logIn(email)
        driver.tap("Edit my profile")
        driver.waitForText("Save Customer Profile")
        // After tapping the "First name" label, the fields are filled by index, and the field at
        // index 2 is left as it was.
        driver.tap("First name")
        driver.typeIntoField(0, "Ada")
        driver.typeIntoField(1, "Lovelace")
        driver.typeIntoField(3, "5550100")
        driver.back()
        driver.tap("Avatar")
        // The picker opens on the stand-in gallery's pictures; one is picked and confirmed.
        driver.followActivities()
        assertTrue(driver.activity is MatisseActivity)
        assertTrue(driver.waitUntil { driver.icons().size == 3 })
        driver.boundsOnScreen(driver.icons().first()).center.let { driver.tapAt(it.x, it.y) }
        driver.tap("OK (1/1)")
        driver.followActivities()
        driver.tap("Save Customer Profile")
        driver.waitForText("Profile saved.")
        val profile = storeCall("GET", "customer/get_profile", token = token)
        assertEquals("Ada Lovelace 5550100", "${profile.getString("customer_firstname")} ${profile.getString("customer_lastname")} ${profile.getString("customer_telephone")}")
        assertTrue(profile.getString("customer_avatar").contains("upload"))
    }

    @Test
    fun thePasswordIsResetFromAccountSecurity() {
        val (email, _) = newCustomer("secure")
        driver.logIn(email)
        driver.openSettingsEntry("Account security")
        driver.waitForText("Reset password")
        driver.tap("Reset password")
        // As with e-mail verification, the reset asks for a code first, and a wrong code must not
        // reach the new-password page.
        driver.tapLowest("Verify")
        assertTrue(driver.waitUntil { ServerLog.code(email) != null })
        val code = ServerLog.code(email)!!
        driver.typeIntoField(0, wrongCode(code))
        driver.tapLowest("Continue")
        assertFalse(driver.waitUntil(3_000) { driver.find("Enter the password again") != null })
        driver.replaceInField(0, code)
        driver.tapLowest("Continue")
        driver.waitForText("Enter the password again")
        // The store server refuses a password under eight characters, as the page tells: the page stays.
        driver.typeIntoField(0, "new-sec")
        driver.typeIntoField(1, "new-sec")
        driver.tapLowest("Reset Password")
        assertFalse(driver.waitUntil(3_000) { driver.find("Your password has been reset.") != null })
        // typeIntoField appends, so field 0 becomes "new-sec" + "ret-456" = "new-secret-456" and
        // field 1 becomes "new-secret-45", which brings up the mismatch text. The added "6" then
        // makes the two fields equal.
        driver.typeIntoField(0, "ret-456")
        driver.typeIntoField(1, "ret-45")
        driver.waitForText("The passwords do not match.")
        driver.typeIntoField(1, "6")
        driver.tapLowest("Reset Password")
        driver.waitForText("Your password has been reset.")
        // Logging in with "new-secret-456" as a second client shows that the server stored the
        // joined password.
        val login = storeCall("PUT", "customer/login_v2", JSONObject().put("email", email).put("password", "new-secret-456").toString())
        assertTrue(login.getInt("customer_id") > 0)
    }

    @Test
    fun theNewsletterIsSwitchedOnAndTheAccountClosed() {
        val (email, token) = newCustomer("close")
        driver.logIn(email)
        driver.openSettingsEntry("Account security")
        driver.waitForText("Newsletter subscription")
        // The security page must hold exactly one toggle; it is tapped at its center on screen.
        val switch = driver.nodes().single { SemanticsProperties.ToggleableState in it.config }
        driver.tapAt(driver.boundsOnScreen(switch).center.x, driver.boundsOnScreen(switch).center.y)
        assertTrue(driver.waitUntil { storeCall("GET", "customer/get_account_security_data", token = token).getBoolean("newsletter") })
        driver.tap("Close account")
        // The lowest "Close" is the confirming button under the prompt that "Close account" opens.
        driver.tapLowest("Close")
        val check = JSONObject().put("email", email).toString()
        // The account counts as closed once the server's check_result for the e-mail turns 0.
        assertTrue(driver.waitUntil { storeCall("POST", "customer/email_is_exist", check).getInt("check_result") == 0 })
    }

    @Test
    fun aLocationChosenInSettingsShowsAtOnceWithItsCurrency() {
        val (email, _) = newCustomer("location")
        driver.logIn(email)
        driver.openSettingsEntry("Location")
        driver.waitForText("Germany")
        // The orders list status is set to 2 first, so the last check can see that choosing a
        // location puts it back to 0.
        MicApplication.globalOrdersListStatus = 2
        driver.tap("Germany")
        driver.waitForText("EUR")
        assertTrue(driver.find("Germany") != null)
        assertEquals(81, CustomerRepository.location)
        assertEquals(0, MicApplication.globalOrdersListStatus)
    }

    @Test
    fun aLanguageChosenInSettingsRestartsTheAppInIt() {
        val (email, _) = newCustomer("language")
        driver.logIn(email)
        driver.openSettingsEntry("Language")
        driver.waitForText("Français")
        driver.tap("Français")
        assertTrue(driver.waitUntil { CustomerRepository.language == 4 })
        val old = driver.activity
        // The app must replace MainActivity with a new instance started with CLEAR_TASK and
        // NEW_TASK, and the old instance must be destroyed.
        driver.followActivities()
        assertTrue(driver.activity is MainActivity && driver.activity != old && old.isDestroyed)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, driver.activity.intent.flags)
        // The search hint in French shows that the new activity is composed in the chosen
        // language; it may take up to 30 s.
        driver.waitForText("Rechercher des produits", 30_000)
    }

    @Test
    fun anAddressIsAddedOnceItsZoneIsChosenThenEdited() {
        val (email, token) = newCustomer("newaddress")
        fun addresses() = storeCall("GET", "address/list", token = token).getJSONArray("address_list")
        driver.logIn(email)
        driver.openSettingsEntry("Address book")
        driver.tap("Add address")
        driver.waitForText("State/Province")
        assertTrue(driver.find("United States") != null)
        // Fields are filled by index, with index 4 skipped. Field 6 gets "1234" here, and then
        // "12345" once the "5" is typed after the zone is chosen, since typeIntoField appends.
        listOf(0 to "Ada", 1 to "Lovelace", 2 to "5551234567", 3 to "1 Main Street", 5 to "Springfield", 6 to "1234")
            .forEach { (field, text) -> driver.typeIntoField(field, text) }
        driver.scroll("down")
        driver.tap("Save address")
        driver.waitFor(1_000)
        // With no zone chosen, the save must not create an address, so after a second the list is
        // still empty.
        assertEquals(0, addresses().length())
        driver.chooseZone("Texas")
        driver.typeIntoField(6, "5")
        driver.tap("Save address")
        assertTrue(driver.waitUntil { addresses().length() == 1 })
        assertEquals(57, addresses().getJSONObject(0).getInt("zone_id"))
        driver.waitForText("Ada Lovelace")
        driver.tap("Ada Lovelace")
        driver.waitForText("Springfield")
        // Opening the new address shows its form again, and replaceInField swaps the whole city in
        // field 5.
        driver.replaceInField(5, "Shelbyville")
        driver.scroll("down")
        // The form's single toggle must be on while the only address is edited.
        assertEquals(ToggleableState.On, driver.nodes().single { SemanticsProperties.ToggleableState in it.config }.config[SemanticsProperties.ToggleableState])
        driver.tap("Save address")
        assertTrue(driver.waitUntil { addresses().getJSONObject(0).getString("city") == "Shelbyville" })
    }

    @Test
    fun anExistingCustomerLogsInWithTheCodeMailedToHimAfterAWrongOne() {
        val (email, _) = newCustomer("code")
        // This test logs in with the mailed code instead of logIn's password path, so it opens the
        // Me tab itself.
        driver.openMeTab()
        driver.waitForText("Log In")
        driver.tap("Log In")
        driver.waitForText("Log In or Register")
        driver.typeIntoField(0, email)
        driver.tap("Continue")
        assertTrue(driver.waitUntil { ServerLog.code(email) != null })
        val code = ServerLog.code(email)!!
        driver.typeIntoField(0, wrongCode(code))
        // A wrong code must keep the login page up and show the server's error text.
        driver.tapLowest("Log in")
        driver.waitForText("The verification code is wrong or has expired.")
        driver.replaceInField(0, code)
        driver.tapLowest("Log in")
        driver.waitForText("Edit my profile")
        assertTrue(driver.find(email.substringBefore('@')) != null)
    }
}
