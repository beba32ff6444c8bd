package com.galviria.store.mall

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsActions
import com.galviria.store.MainActivity
import com.galviria.store.ScreenDriver
import com.galviria.store.StoreServerRule
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.PageCacheDataRepository
import com.galviria.store.data.repository.TokenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The mall area's jobs, run one after another from the app's start as a logged-in customer would,
 * against the store server. One activity drives them all: under Robolectric, Compose's main
 * dispatcher stays with the first activity of the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
class MallAreaTest {
    @get:Rule
    val store = StoreServerRule()
    private val d = ScreenDriver()

    @Test
    fun mallAreaJobs() {
        runBlocking {
            TokenRepository.setTokenAndInfo()
            val answer = CustomerRepository.register(RegisterRequest("m${System.nanoTime()}@example.com", "secret1", "secret1")).first()
            TokenRepository.saveToken(answer.token)
            CustomerRepository.saveCustomerId(answer.customerId)
        }
        d.launch(MainActivity::class.java)
        d.waitFor(3000)
        mallPage()
        flashSales()
        categoryList()
        discord()
        landingPage()
        combo()
        searchTab()
        keywordSearch()
    }

    /** Draws one frame: under Robolectric, Compose lays out new content only when the view draws. */
    private fun frame() = d.activity.window.decorView.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

    private fun see(text: String, timeoutMs: Long = 10_000) =
        assertTrue("no \"$text\" on screen: ${d.texts()}", d.waitUntil(timeoutMs) { frame(); d.find(text) != null })

    /** Clicks what shows [text]: its nearest clickable node, through that node's click action. */
    private fun tap(text: String) {
        see(text)
        var node = d.nodes().lastOrNull { text in d.textsOf(it) } ?: d.nodes().last { n -> d.textsOf(n).any { it.contains(text) } }
        while (SemanticsActions.OnClick !in node.config) node = node.parent ?: throw AssertionError("\"$text\" can't be clicked")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(800); frame()
    }

    private fun back() {
        d.back(); frame()
    }

    /** Taps bottom tab [index] (1 search, 2 mall): the bar's clickable icons, which carry no text. */
    private fun tab(index: Int) {
        frame()
        val tabs = d.nodes().filter { SemanticsActions.OnClick in it.config && d.textsOf(it).isEmpty() }
            .groupBy { d.boundsOnScreen(it).top.toInt() }.maxByOrNull { it.key }!!.value.sortedBy { it.boundsInWindow.left }.distinctBy { it.boundsInWindow.left.toInt() }
        tabs[index].config[SemanticsActions.OnClick].action!!.invoke()
        d.waitFor(300); frame()
    }

    /** Waits until the top banner's pager shows [title] whole, then taps it. */
    private fun tapBanner(title: String) {
        assertTrue("banner $title", d.waitUntil(40_000) { frame(); d.find(title) != null })
        tap(title)
    }

    private fun mallPage() {
        tab(2)
        see("Pajamas"); see("Free shipping on orders over \$50"); see("Categories"); see("Flash Sale 20% off")
        val cached = runBlocking { PageCacheDataRepository.getPageCacheDataByPageId(113, 1, 1).first() }
        assertEquals(setOf("nav_top", "banner_top", "text_scroll", "categories", "category_products"), cached.map { it.keyData }.toSet())
    }

    private fun flashSales() {
        tap("Ends in")
        see("Flash Sales"); see("Buy now")
        back(); see("Pajamas")
    }

    private fun categoryList() {
        tap("View more"); see("Sort by")
        tap("Sort by"); tap("Price: low to high")
        d.waitFor(2000); frame()
        val prices = d.texts().mapNotNull { Regex("""^\$(\d+\.\d\d)$""").find(it)?.groupValues?.get(1)?.toDouble() }
        assertTrue("prices $prices", prices.size > 1)
        see("Price: low to high")
        back(); see("Pajamas")
    }

    private fun discord() {
        tap("Discord"); d.waitFor(1500); frame()
        assertTrue(d.texts().contains("Discord"))
        back(); see("Pajamas")
    }

    private fun landingPage() {
        tapBanner("Holiday Sleepwear")
        see("Sort by"); see("Holiday Sleepwear")
        back(); see("Pajamas")
    }

    private fun combo() {
        tapBanner("Bundle and save")
        see("Combos"); see("Add to cart")
        back(); see("Pajamas")
    }

    private fun searchTab() {
        tab(1)
        see("Specials"); see("Onesies")
        see("Weekly Deals"); see("Pre-orders")
    }

    private fun keywordSearch() {
        tap("Search products")
        see("Search history"); see("Popular searches"); see("slippers")
    }
}
