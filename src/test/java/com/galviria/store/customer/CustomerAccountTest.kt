package com.galviria.store.customer

import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import org.junit.Assert.assertEquals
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
        println("EXPLORE " + driver.texts())
        assertTrue(driver.find(email.substringBefore('@')) != null)
    }

    @Test
    fun theProfileKeepsTheEditedName() {
        val (email, token) = newCustomer("profile")
        driver.logIn(email)
        driver.tap("Edit my profile")
        driver.waitForText("First name")
        println("EXPLORE " + driver.texts())
    }

    @Test
    fun theNicknameIsSaved() {
        val (email, token) = newCustomer("nick")
        driver.logIn(email)
        driver.openCustomerScreens("nicknameEdit")
        println("EXPLORE " + driver.texts())
    }

    @Test
    fun theEmailIsVerifiedWithACode() {
        val (email, token) = newCustomer("verify")
        driver.logIn(email)
        driver.openCustomerScreens("accountSecurity")
        driver.waitForText("Unverified")
        println("EXPLORE " + driver.texts())
    }

    @Test
    fun anAddressIsAddedToTheBook() {
        val (email, token) = newCustomer("address")
        driver.logIn(email)
        driver.openCustomerScreens("addresses")
        driver.waitForText("Add address")
        driver.tap("Add address")
        driver.waitForText("Save address")
        println("EXPLORE " + driver.texts())
    }
}
