package com.galviria.store.community

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.repository.CommunityRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The community feed and post detail, driven from the app's start as a user would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class CommunityTest {
    @get:Rule
    val store = StoreServerRule()
    private val driver = ScreenDriver()

    /** Registers a new member and keeps its session, as the register screen does. */
    private fun register(): Unit = runBlocking {
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("c${System.nanoTime()}@example.com", "secret1", "secret1")).first()
        TokenRepository.saveToken(answer.token)
        CustomerRepository.saveCustomerId(answer.customerId)
    }

    private var feed = 0

    /** The feed list, and a feed card by a text it shows, scrolled to. */
    private fun feedNode() = driver.nodes().first { it.id == feed }
    private fun scrollFeed(dy: Float) {
        feedNode().config[SemanticsActions.ScrollBy].action?.invoke(0f, dy)
        driver.waitFor(300)
    }
    private fun inFeed(text: String) = feedNode().all().lastOrNull { text in driver.textsOf(it) }
    private fun feedCard(text: String): SemanticsNode {
        repeat(15) { if (inFeed(text) == null) scrollFeed(600f) }
        var node = inFeed(text) ?: throw AssertionError("no \"$text\" in the feed")
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        return node
    }

    private fun start() {
        driver.launch(MainActivity::class.java)
        assertTrue(driver.waitUntil(60_000) { driver.find("Which onesie next?") != null })
        var node = driver.nodes().last { "Which onesie next?" in driver.textsOf(it) }
        while (SemanticsActions.ScrollBy !in node.config) node = node.parent!!
        feed = node.id
    }

    private fun SemanticsNode.all(): List<SemanticsNode> = children.flatMap { listOf(it) + it.all() }

    /** The tappable icons (no text of their own) shown in [nodes], top to bottom, left to right. */
    private fun icons(nodes: List<SemanticsNode>) = nodes
        .filter { SemanticsActions.OnClick in it.config && (listOf(it) + it.all()).all { node -> driver.textsOf(node).isEmpty() } }
        .sortedWith(compareBy({ it.boundsInWindow.top.toInt() / 8 }, { it.boundsInWindow.left }))

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action?.invoke()
        driver.waitFor(300)
    }

    /** Opens a post from the feed; the first-open hint, when shown, closes with a tap. */
    private fun openPost(title: String) {
        tap(feedCard(title))
        driver.waitFor(1500)
        if (!CommunityRepository.isFirstOpenPostDetail()) driver.tapAt(200f, 500f)
    }

    private fun post(id: Int) = runBlocking { CommunityRepository.getCommunityPostsDetail(id).first() }
        .postsDetailList.first { it.postId == id }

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
}
