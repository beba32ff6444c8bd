package com.galviria.store.mall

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
        searchTab()
        keywordSearch()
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

    private fun searchTab() {
        tab(1)
        see("Specials"); see("Onesies")
        see("Weekly Deals"); see("Pre-orders")
    }

    private fun keywordSearch() {
        tap("Search products")
        see("Search history"); see("Popular searches"); see("slippers")
    }

    /** Taps the favourite count of the first product under "Sort by": the count moves by one and
     *  the store server's favourites gain or lose one product. */
    private fun toggleFirstFavourite() {
        val top = d.boundsOnScreen(d.find("Sort by")!!).top
        val count = d.nodes().filter { d.textsOf(it).singleOrNull()?.toIntOrNull() ?: 0 > 0 && d.boundsOnScreen(it).top > top }.minBy { d.boundsOnScreen(it).top }
        val n = d.textsOf(count).single().toInt()
        val before = favourites().toSet()
        click(count)
        assertTrue(d.waitUntil { favourites().size != before.size })
        see("${if (favourites().size > before.size) n + 1 else n - 1}")
    }

}
