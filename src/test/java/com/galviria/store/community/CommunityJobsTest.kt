/*
 * Checks that a visitor with no session who taps a feed card's comment icon is sent to the login
 * prompt, not to the comment sheet.
 */
package com.galviria.store.community

import androidx.compose.ui.semantics.SemanticsActions
import com.galviria.store.MainActivity
import com.galviria.store.data.model.community.SubmitPostCommentRequest
import com.galviria.store.data.repository.CommunityRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class GuestLoginTest : CommunityScreens() {
    @Test
    fun aGuestOpeningCommentsIsAskedToLogIn() {
        // No register() comes first, so the app starts without a member session.
        start()
        openComments("My cat set")
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Log In or Register") != null })
        // A member's sheet shows "All comments", so its absence means the sheet stayed closed.
        assertNull(driver.find("All comments"))
    }
}
