package com.galviria.store.customer

import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class CustomerAccountTest {
    @get:Rule val store = StoreServerRule()
    private val driver = ScreenDriver()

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
        driver.openCustomerScreens("nicknameEdit")
        driver.waitForText("Submit")
        driver.typeIntoField(0, "Adalove")
        driver.tap("Submit")
        val login = JSONObject().put("email", email).put("password", PASSWORD).toString()
        assertTrue(driver.waitUntil { storeCall("PUT", "customer/login_v2", login).getString("nickname") == "Adalove" })
    }

    @Test
    fun theEmailIsVerifiedWithACode() {
        val (email, token) = newCustomer("verify")
        driver.logIn(email)
        driver.openCustomerScreens("accountSecurity")
        driver.waitForText("Unverified")
        driver.tap("Unverified")
        driver.waitForText("Verify")
        driver.tapLowest("Verify")
        assertTrue(driver.waitUntil { ServerLog.code(email) != null })
        driver.typeIntoField(0, ServerLog.code(email)!!)
        driver.tapLowest("Continue")
        assertTrue(driver.waitUntil { storeCall("GET", "customer/get_account_security_data", token = token).getBoolean("is_verified") })
    }

    @Test
    fun anotherAddressIsMadeTheDefault() {
        val (email, token) = newCustomer("address")
        fun address(name: String, default: Boolean) = storeCall("POST", "address/create", JSONObject()
            .put("firstname", name).put("lastname", "Lovelace").put("street_address", "1 Main Street").put("city", "Springfield")
            .put("zone_id", 12).put("country_id", 223).put("telephone", "5551234567").put("postcode", "12345")
            .put("is_default", default).toString(), token).getInt("address_id")
        address("Home", true)
        val second = address("Work", false)
        driver.logIn(email)
        driver.openCustomerScreens("addresses")
        driver.waitForText("Work Lovelace")
        driver.tap("Set as default")
        assertTrue(driver.waitUntil {
            val list = storeCall("GET", "address/list", token = token).getJSONArray("address_list")
            (0 until list.length()).map { list.getJSONObject(it) }.single { it.getBoolean("is_default") }.getInt("address_id") == second
        })
    }
}
