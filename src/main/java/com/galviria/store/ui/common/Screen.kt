/*
 * Defines the fixed set of navigation destinations, each pairing a route string with two drawable
 * resources held as on and off.
 */
package com.galviria.store.ui.common

import androidx.annotation.DrawableRes
import com.galviria.store.R

sealed class Screen(
    val route: String,
    @DrawableRes val on: Int,
    @DrawableRes val off: Int
) {
    data object CustomerCenter : Screen("customerCenter", R.drawable.my_1, R.drawable.my_2)

    /**
     * Home's route is communityPosts, not a string matching its name.
     */
    data object Home : Screen("communityPosts", R.drawable.home_1, R.drawable.home_2)
    data object Search : Screen("search", R.drawable.search_1, R.drawable.search_2)
    data object Mall : Screen("mall", R.drawable.mall_1, R.drawable.mall_2)
    data object Cart : Screen("cart", R.drawable.cart_1, R.drawable.cart_2)
}
