/*
 * Composes the shared shopping-cart bar widget, passing it the nav controller and the cartSumNum
 * value read from the product detail states at each composition.
 */
package com.galviria.store.ui.page.product

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import com.galviria.store.ui.common.BarShoppingCartWidget
import com.galviria.store.viewmodel.product.ProductDetailViewModel

/**
 shopping cart bar widget
 */
class ShoppingCartBarContent(
    private val navController: NavController,
    private val states: ProductDetailViewModel.ProductDetailStates
) {

    @Composable
    operator fun invoke() {
        BarShoppingCartWidget(navController, states.cartSumNum)
    }
}
