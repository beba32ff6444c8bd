package com.galviria.store.mall

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.favorite.GetFavoritesRequest
import com.galviria.store.data.repository.FavoriteRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The mall area's UI tests: each starts the app as a newly registered, logged-in customer against
 * the store server and drives it as that customer would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
abstract class MallScreens {
    @get:Rule
    val store = StoreServerRule()
    val d = ScreenDriver()

    fun start() {
        store.newCustomer()
        d.launch(MainActivity::class.java)
        d.waitFor(3000)
    }

    /** Draws one frame: under Robolectric, Compose lays out new content only when the view draws. */
    fun frame() = d.activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

    fun see(text: String, timeoutMs: Long = 10_000) =
        assertTrue("no \"$text\" on screen: ${d.texts()}", d.waitUntil(timeoutMs) { frame(); d.find(text) != null })

    /** Clicks what shows [text]: its nearest clickable node, through that node's click action. */
    fun tap(text: String) {
        see(text)
        click(d.nodes().lastOrNull { text in d.textsOf(it) } ?: d.nodes().last { n -> d.textsOf(n).any { it.contains(text) } })
    }

    /** Clicks [node], or the nearest clickable node around it. */
    fun click(node: SemanticsNode) {
        var n = node
        while (SemanticsActions.OnClick !in n.config) n = n.parent ?: throw AssertionError("${d.textsOf(node)} can't be clicked")
        n.config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(800); frame()
    }

    /** The topmost node showing exactly [text] below the node showing [above]. */
    fun below(above: String, text: String): SemanticsNode {
        see(above)
        val top = d.boundsOnScreen(d.find(above)!!).top
        return d.nodes().filter { text in d.textsOf(it) && d.boundsOnScreen(it).top > top }.minBy { d.boundsOnScreen(it).top }
    }

    /** Clicks the clickable place (an image) right above the title [text]. */
    fun tapAbove(text: String) {
        see(text)
        val t = d.boundsOnScreen(d.find(text)!!)
        click(d.nodes().filter { SemanticsActions.OnClick in it.config }.map { it to d.boundsOnScreen(it) }
            .filter { (_, b) -> b.bottom <= t.top + 1 && b.left <= t.center.x && b.right >= t.center.x }.maxBy { it.second.bottom }.first)
    }

    fun back() {
        d.back(); frame()
    }

    /** Taps bottom tab [index] (1 search, 2 mall): the bar's clickable icons, which carry no text. */
    fun tab(index: Int) {
        frame()
        val tabs = d.nodes().filter { SemanticsActions.OnClick in it.config && d.textsOf(it).isEmpty() }
            .groupBy { d.boundsOnScreen(it).top.toInt() }.maxByOrNull { it.key }!!.value.sortedBy { it.boundsInWindow.left }.distinctBy { it.boundsInWindow.left.toInt() }
        tabs[index].config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(300); frame()
    }

    /** Waits until the top banner's pager turns to [title], lets it come to rest and, read longer than
     *  a banner shows, touches it. */
    fun tapBanner(title: String) {
        assertTrue("banner $title", d.waitUntil(40_000) { frame(); d.find(title) != null })
        d.settle()
        Thread.sleep(4000)
        d.tap(title)
    }

    /** The ids of the customer's favourite products, as the store server holds them. */
    fun favourites() = runBlocking { FavoriteRepository.getFavorites(GetFavoritesRequest()).productsList.map { it.id } }

    /** Taps the favourite count of the first product under [anchor]: the count moves by one and
     *  the store server's favourites gain or lose one product. */
    fun toggleFirstFavourite(anchor: String = "Sort by") {
        val top = d.boundsOnScreen(d.find(anchor)!!).top
        val count = d.nodes().filter { d.textsOf(it).singleOrNull()?.toIntOrNull() ?: 0 > 0 && d.boundsOnScreen(it).top > top }.minBy { d.boundsOnScreen(it).top }
        val n = d.textsOf(count).single().toInt()
        val before = favourites().toSet()
        click(count)
        assertTrue(d.waitUntil { favourites().size != before.size })
        see("${if (favourites().size > before.size) n + 1 else n - 1}")
    }
}
