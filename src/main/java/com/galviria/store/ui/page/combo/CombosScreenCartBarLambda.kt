/*
 * Shows the shopping-cart bar on the combos screen. It passes the nav controller and the view
 * states' cartSumNum to BarShoppingCartWidget.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.galviria.store.ui.common.BarShoppingCartWidget
import com.galviria.store.viewmodel.combo.CombosViewModel

/**
 * 购物车小工具
 */
internal class CombosScreenCartBarLambda(private val navController: NavController,
        private val states: CombosViewModel.CombosViewStates) {
  @Composable
  public operator fun invoke() {
    // cartSumNum is read on each invocation, so the badge reflects the states object's current
    // value.
    BarShoppingCartWidget(navController, states.cartSumNum)
  }
}
