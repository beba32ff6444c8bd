package com.galviria.store.mall

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.galviria.store.data.repository.PageCacheDataRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The mall area's browsing jobs, run one after another from the app's start as a logged-in customer would. */
class MallAreaTest : MallScreens() {
    @Test
    fun mallAreaJobs() {
        start()
        mallPage()
        flashSales()
        categoryList()
        discord()
        landingPage()
        copyLink()
        searchTab()
    }

    private fun mallPage() {
        tab(2)
        see("Pajamas"); see("Free shipping on orders over \$50"); see("Categories"); see("Flash Sale 20% off")
        // The page scrolls down and back, not the banner's pager above it.
        val top = d.boundsOnScreen(d.find("Categories")!!).top
        d.scroll("down"); frame()
        assertTrue(d.boundsOnScreen(d.find("Categories")!!).top < top)
        d.scroll("up"); frame()
        // Sideways, the banner's pager turns (the widest area that scrolls so), not a product row.
        val titles = setOf("Holiday Sleepwear", "Flash Sale", "Bundle and save", "Weekly Deals")
        fun shows(node: SemanticsNode): Boolean = d.textsOf(node).any(titles::contains) || node.children.any(::shows)
        fun offsets() = d.nodes().mapNotNull { n -> n.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange)?.let { n to it.value() } }
        assertTrue(d.waitUntil { offsets().any { shows(it.first) } })
        // It turns one page from the page it shows: to the first, then the second, third, second and first.
        fun page() = d.texts().filter(titles::contains)
        fun turn(direction: String) { d.scroll(direction); d.settle() }
        repeat(titles.size - 1) { turn("left") }
        assertEquals(listOf("Holiday Sleepwear"), page())
        val before = offsets()
        turn("right")
        assertEquals(listOf(true), offsets().filter { (n, v) -> before.none { it.first.id == n.id && it.second == v } }.map { shows(it.first) })
        assertEquals(listOf("Flash Sale"), page())
        turn("right"); assertEquals(listOf("Bundle and save"), page())
        turn("left"); turn("left"); assertEquals(listOf("Holiday Sleepwear"), page())
        val cached = runBlocking { PageCacheDataRepository.getPageCacheDataByPageId(113, 1, 1).first() }
        assertEquals(setOf("nav_top", "banner_top", "text_scroll", "categories", "category_products"), cached.map { it.keyData }.toSet())
    }

    private fun flashSales() {
        tap("Ends in")
        see("Flash Sales"); see("Buy now")
        see("Only 24 left")   // the Spooky Season set's three sizes, 8 each in the catalogue
        back(); see("Pajamas")
    }

    private fun categoryList() {
        tap("View more"); see("Sort by")
        tap("Sort by"); tap("Price: low to high")
        d.waitFor(2000); frame()
        val prices = d.texts().mapNotNull { Regex("""^\$(\d+\.\d\d)$""").find(it)?.groupValues?.get(1)?.toDouble() }.chunked(2).map { it.last() }
        assertTrue("sale prices $prices", prices.size > 1 && prices == prices.sorted())
        see("Price: low to high")
        toggleFirstFavourite()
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
        toggleFirstFavourite()
        back(); see("Pajamas")
    }

    private fun copyLink() {
        tap("\$29.99"); see("Add to cart")
        assertTrue(d.waitUntil { d.nodes().map { it.root }.distinct().size > 1 })   // the smash-eggs dialog
        back()
        // Only the button's top edge shows at the screen's foot: the touch lands there.
        d.tap("Copy link")
        see("Copied to clipboard")
        back(); see("Pajamas")
    }

    private fun searchTab() {
        tab(1)
        see("Specials"); see("Onesies")
        see("Weekly Deals"); see("Pre-orders")
    }
}
