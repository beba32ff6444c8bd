/*
 * Click callback that navigates to the gift card order info screen, building the route from the
 * held card's ordersId with query type=2.
 */
package com.galviria.store.ui.page.customer

import androidx.navigation.NavController

import com.galviria.store.data.model.gift.GiftCard

class GiftCardOrderInfoAction(private val navController:NavController,
                              private val item:GiftCard,) : () -> Unit {
    override fun invoke() {
        navController.navigate(
            "giftCardOrderInfo/${item.ordersId}?type=2",
        )
    }
}
