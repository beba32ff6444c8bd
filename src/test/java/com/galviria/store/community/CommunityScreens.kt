package com.galviria.store.community

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.community.CommentItem
import com.galviria.store.data.repository.CommunityRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule

/** What the community tests share: a member's session, the feed, the post detail and its sheets. */
abstract class CommunityScreens {
    @get:Rule
    val store = StoreServerRule()
    protected val driver = ScreenDriver()

    /** Registers a new member and keeps its session, as the register screen does. */
    protected fun register() {
        store.newCustomer()
    }

    private var feed = 0

    /** The feed list, and a feed card by a text it shows, scrolled to. */
    protected fun feedNode() = driver.nodes().first { it.id == feed }
    protected fun scrollFeed(dy: Float) {
        feedNode().config[SemanticsActions.ScrollBy].action?.invoke(0f, dy)
        driver.waitFor(300)
    }
    protected fun inFeed(text: String) = feedNode().all().lastOrNull { text in driver.textsOf(it) }
    protected fun feedCard(text: String): SemanticsNode {
        repeat(15) { if (inFeed(text) == null) scrollFeed(600f) }
        var node = inFeed(text) ?: throw AssertionError("no \"$text\" in the feed")
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        return node
    }

    protected fun start() {
        driver.launch(MainActivity::class.java)
        findFeed()
    }

    /** Finds the feed list, at the start and again once the home page is back. */
    protected fun findFeed() {
        assertTrue(driver.waitUntil(60_000) { driver.find("Which onesie next?") != null })
        var node = driver.nodes().last { "Which onesie next?" in driver.textsOf(it) }
        while (SemanticsActions.ScrollBy !in node.config) node = node.parent!!
        feed = node.id
    }

    protected fun SemanticsNode.all(): List<SemanticsNode> = children.flatMap { listOf(it) + it.all() }

    /** The tappable icons (no text of their own) shown in [nodes], top to bottom, left to right. */
    protected fun icons(nodes: List<SemanticsNode>) = nodes
        .filter { SemanticsActions.OnClick in it.config && (listOf(it) + it.all()).all { node -> driver.textsOf(node).isEmpty() } }
        .sortedWith(compareBy({ it.boundsInWindow.top.toInt() / 8 }, { it.boundsInWindow.left }))

    protected fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action?.invoke()
        driver.waitFor(300)
    }

    /** Opens a post from the feed; the first-open hint, when shown, closes with a tap. */
    protected fun openPost(title: String) {
        tap(feedCard(title))
        driver.waitFor(1500)
        if (!CommunityRepository.isFirstOpenPostDetail()) driver.tapAt(200f, 500f)
    }

    protected fun post(id: Int) = runBlocking { CommunityRepository.getCommunityPostsDetail(id).first() }
        .postsDetailList.first { it.postId == id }


    protected fun comments(id: Int): List<CommentItem> = runBlocking { CommunityRepository.getPostCommentsList(id).first() }.commentsList

    /** The nodes of the topmost window (a sheet or dialog when one is open). */
    protected fun top() = driver.nodes().let { all -> all.filter { it.root == all.last().root } }

    /** Opens a post's comments from its feed card's comment icon (view type 3). */
    protected fun openComments(title: String) {
        CommunityRepository.saveFirstOpenPostDetail() // the first-open hint is CommunityTest's
        tap(icons(feedCard(title).all())[1])
        driver.waitFor(1500)
    }

    /** Clicks the text [text] shows, or the topmost clickable place under it in its own window. */
    protected fun press(text: String) {
        val node = driver.find(text) ?: throw AssertionError("no \"$text\" on screen; texts: ${driver.texts()}")
        tap(if (SemanticsActions.OnClick in node.config) node else driver.nodes().last { it.root == node.root && SemanticsActions.OnClick in it.config && node.boundsInWindow.center in it.boundsInWindow })
    }

    /** Writes [text] into the sheet's text field and taps the icon to its right. */
    protected fun comment(text: String) {
        top().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        driver.waitFor(300)
        tap(icons(top()).last())
        driver.waitFor(2000)
    }
}
