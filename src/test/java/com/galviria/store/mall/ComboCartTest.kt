package com.galviria.store.mall

import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.viewmodel.combo.CombosViewModel
import com.galviria.store.viewmodel.combo.CombosViewModel.CombosViewAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Buying a combo: the whole combo added to the cart from the combos page; then with a size chosen. */
class ComboCartTest : MallScreens() {
    @Test
    fun addCombosToTheCart() {
        start()
        tab(2)
        tapBanner("Bundle and save")
        click(below("Cozy Cat Pajama Set", "Add to cart"))
        see("3 product(s) added to your cart.")
        assertEquals(listOf(setOf(1011, 109, 110)), cartCombos())

        // The size menu is a Popup, which under Robolectric never settles: the choice goes to the
        // screen's view model as its menu item would send it.
        val model = CombosViewModel(1)
        assertTrue(d.waitUntil { model.combosListStates.isNotEmpty() })
        model.dispatch(CombosViewAction.UpdateComboProductDetail(1, 101, 1013, listOf(UpdateProductOptionItem(1, 3))))
        assertTrue(d.waitUntil { model.combosListStates[0].comboProducts[0].childProductId == 1013 })
        model.dispatch(CombosViewAction.AddComboToCart(1))
        assertTrue(d.waitUntil { cartCombos().size == 2 })
        assertEquals(setOf(1013, 109, 110), cartCombos()[1])
    }

    private fun cartCombos() = runBlocking { CartRepository.getShoppingCart().first() }.cartCombos.map { c -> c.products.map { it.productId }.toSet() }
}
