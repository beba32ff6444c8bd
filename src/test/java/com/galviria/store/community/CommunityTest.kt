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
        val titles = mapOf(2 to "My cat set", 3 to "Which onesie next?") + (4..12).associateWith { "Cosy evening $it" }
        fun steps(moves: List<Pair<String, Int>>) = moves.forEach { (way, id) ->
            driver.scroll(way)
            driver.waitFor(1000)
            // the detail shows its post's title above the post's text, which ends in "...more"
            val texts = driver.texts()
            assertEquals("$way to $id", titles[id], texts[texts.indexOfFirst { it.endsWith("...more") } - 1])
            assertEquals("the post the view model shows", id, MicApplication.globalCommunityData["postId"])
        }
        start()
        openPost("My cat set")
        // at the feed's start, the list prefetched for the other end is not swapped in at the first post
        steps(listOf("down" to 4, "down" to 5, "up" to 4, "up" to 2, "up" to 3))
        driver.back()
        driver.settle()
        findFeed()
        openPost("Cosy evening 7")
        // five steps down and five up, across the prefetch around each end of the list and its swap
        steps(List(5) { "down" to 8 + it } + List(5) { "up" to 11 - it })
    }
}
