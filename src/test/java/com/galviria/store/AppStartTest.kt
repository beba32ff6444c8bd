package com.galviria.store

import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** App start: MainActivity, the splash against the store server, then home with its bottom tabs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = SCREEN)
class AppStartTest {
    @get:Rule val store = StoreServerRule()

    @Test
    fun splashSavesTheStoreTokenThenHomeShowsTheTabs() {
        assertFalse(TokenRepository.isTokenSaved())
        val driver = ScreenDriver()
        driver.launch(MainActivity::class.java)

        assertTrue("splash saved the store's token", driver.waitUntil { TokenRepository.isTokenSaved() })
        // No Firebase project answers here, so the token request fails and nothing is saved.
        assertFalse(CustomerRepository.isFirebaseTokenSaved())

        assertTrue("home shows the five bottom tabs", driver.waitUntil { bottomTabs(driver).size == 5 })
        assertTrue("home shows the community feed", driver.find("Which onesie next?") != null)
        // The first tab is Home: tapping it opens the feed (its route, "communityPosts") again.
        val home = driver.boundsOnScreen(bottomTabs(driver)[0]).center
        driver.tapAt(home.x, home.y)
        assertTrue(driver.find("Which onesie next?") != null)
        assertEquals(5, bottomTabs(driver).size)
    }

    /** The bottom bar's five tabs, left to right: the lowest row of icons, of the bar drawn on top. */
    private fun bottomTabs(driver: ScreenDriver) = driver.icons()
        .groupBy { driver.boundsOnScreen(it).top.toInt() }
        .maxByOrNull { it.key }?.value.orEmpty()
        .takeLast(5)
        .sortedBy { it.boundsInWindow.left }
}
