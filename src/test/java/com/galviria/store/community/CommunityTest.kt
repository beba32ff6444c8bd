package com.galviria.store.community

import com.galviria.store.MicApplication
import com.galviria.store.data.repository.CommunityRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The community feed and post detail, driven from the app's start as a user would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CommunityTest : CommunityScreens() {
    @Test
    fun feedLoadsTheNextPageAndLikes() {
        register()
        start()
        val likes = post(3).likesNum
        assertNull(inFeed("Welcome to the community"))
        feedCard("Welcome to the community")
        repeat(15) { scrollFeed(-1200f) }
        tap(icons(feedCard("Which onesie next?").all()).first())
        assertTrue(driver.waitUntil { post(3).likeByMe })
        assertEquals(likes + 1, post(3).likesNum)
    }

    @Test
    fun postShowsHintFullTextAndProducts() {
        register()
        start()
        assertFalse(CommunityRepository.isFirstOpenPostDetail())
        openPost("My cat set")
        assertTrue("the hint is closed once", CommunityRepository.isFirstOpenPostDetail())
        driver.tap("tonight. ...more")
        assertTrue(driver.waitUntil { driver.nodes().let { all -> all.filter { it.root == all.last().root } }.any { "Mia" in driver.textsOf(it) } })
        driver.back()
        driver.tap("Tagged products")
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("29.99") != null })
    }

    @Test
    fun postDetailPagesOnePostAStep() {
        start()
        openPost("Cosy evening 7")
        // five steps down and five up, across the prefetch around each end of the list and its swap
        for ((way, id) in List(5) { "down" to 8 + it } + List(5) { "up" to 11 - it }) {
            driver.scroll(way)
            driver.waitFor(1000)
            assertEquals("$way to $id", listOf("Cosy evening $id"), driver.texts().filter { it in (7..12).map { n -> "Cosy evening $n" } })
            assertEquals("the post the view model shows", id, MicApplication.globalCommunityData["postId"])
        }
    }
}
