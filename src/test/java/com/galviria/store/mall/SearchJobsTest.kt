package com.galviria.store.mall

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import com.galviria.store.data.repository.SearchRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Keyword search from the search tab: results with a favourite, hot keywords, the history
 *  (shown, one deleted, tapped, cleared) and no result with products to like. */
class SearchJobsTest : MallScreens() {
    @Test
    fun keywordSearch() {
        start()
        tab(1)
        tap("Search products")
        see("Popular searches")
        search("pajama")
        see("Cozy Cat Pajama Set"); see("Starry Night Pajama Set")
        toggleFirstFavourite("pajama")

        clearField(); see("Search history")
        click(below("Popular searches", "onesie"))
        see("Unicorn Onesie"); see("Brown Bear Onesie")
        clearField()
        assertEquals(listOf("onesie", "pajama"), history().sorted())
        click(rightOf(below("Search history", "onesie")))
        assertEquals(listOf("pajama"), history())
        assertNull(d.find("onesie")?.takeIf { d.boundsOnScreen(it).top < d.boundsOnScreen(d.find("Popular searches")!!).top })
        click(below("Search history", "pajama"))
        see("Winter Flannel Pajama Set")
        clearField()
        click(rightOf(d.find("Search history")!!))
        assertEquals(emptyList<String>(), history())

        search("zebra")
        see("No products match your search."); see("Dino Onesie")
    }

    /** Types [text] into the search field and presses the soft keyboard's action key. */
    private fun search(text: String) {
        d.nodes().last { SemanticsActions.SetText in it.config }.config[SemanticsActions.RequestFocus].action!!.invoke()
        d.waitFor(300)
        d.type(text)
        d.pressKeyboardAction()
    }

    /** The search field's clear button: the rightmost icon of the search bar. */
    private fun clearField() = click(d.nodes().filter { "Galviria Store" in d.textsOf(it) }.maxBy { d.boundsOnScreen(it).left })

    /** The clickable icon to the right of [node], on its line. */
    private fun rightOf(node: SemanticsNode): SemanticsNode {
        val b = d.boundsOnScreen(node)
        return d.icons().filter { d.boundsOnScreen(it).let { i -> i.left >= b.right && i.top < b.bottom && i.bottom > b.top } }.minBy { d.boundsOnScreen(it).left }
    }

    private fun history() = runBlocking { SearchRepository.getSearchKeywordsData().first() }.map { it.keywords.orEmpty() }

    @Test
    fun blackFridayFromSpecials() {
        start()
        tab(1)
        see("Specials")
        d.scroll("down")
        tapAbove("Black Friday")
        see("Buy a gift card"); see("Gift card details")
    }
}
