package com.galviria.store.community

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import com.galviria.store.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The posts page that MicAppUI composes under the app's screens: its lists, the detail overlay and the comment box. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PostsPageTest : CommunityScreens() {
    /** The posts page's list: composed before the app's screens, it is the first list that shows the newest post. */
    private fun page() = driver.nodes().first { SemanticsActions.ScrollBy in it.config && it.all().any { n -> "Which onesie next?" in driver.textsOf(n) } }

    @Test
    fun aMemberOpensAPostOnThePostsPageAndComments() {
        register()
        driver.launch(MainActivity::class.java)
        assertTrue(driver.waitUntil(60_000) { runCatching { page() }.isSuccess })
        var card = page().all().first { "Which onesie next?" in driver.textsOf(it) }
        while (SemanticsActions.OnClick !in card.config) card = card.parent!!
        tap(card)
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Comments (0)") != null })
        // the detail overlay scrolls on its own; its comment icon is the second icon of the row of the like icon
        var detail = driver.find("Comments (0)")!!
        while (SemanticsActions.ScrollBy !in detail.config) detail = detail.parent!!
        val header = driver.find("Comments (0)")!!.boundsInWindow.top
        val rows = icons(detail.all()).filter { it.boundsInWindow.bottom <= header }.groupBy { it.boundsInWindow.center.y.toInt() / 8 }
        tap(rows.values.last { it.size >= 2 }[1])
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Write a comment…") != null })
        driver.waitFor(1000)
        driver.nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action?.invoke(AnnotatedString("Fox, please"))
        driver.waitFor(300)
        val label = driver.nodes().last { "Post" in driver.textsOf(it) }
        tap(if (SemanticsActions.OnClick in label.config) label else driver.nodes().last { SemanticsActions.OnClick in it.config && label.boundsInWindow.center in it.boundsInWindow })
        assertTrue(driver.waitUntil { comments(3).any { it.commentContent == "Fox, please" } })
        assertTrue(driver.texts().toString(), driver.waitUntil { driver.find("Comments (1)") != null })
    }
}
