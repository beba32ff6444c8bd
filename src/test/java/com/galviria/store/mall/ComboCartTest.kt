package com.galviria.store.mall

import com.galviria.store.data.repository.CartRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Buying a combo from the combos page with a size chosen in an item's size menu (a pop-up). */
class ComboCartTest : MallScreens() {
    @Test
    fun addCombosToTheCart() {
        start()
        tab(2)
        tapBanner("Bundle and save")
        click(below("Cozy Cat Pajama Set", "S"))
        see("L")
        d.tap("L")
        d.waitFor(1000)   // the store server answers the new size
        click(below("Cozy Cat Pajama Set", "Add to cart"))
        see("3 product(s) added to your cart.")
        assertEquals(listOf(setOf(1013, 109, 110)), cartCombos())
    }

    private fun cartCombos() = runBlocking { CartRepository.getShoppingCart().first() }.cartCombos.map { c -> c.products.map { it.productId }.toSet() }
}
