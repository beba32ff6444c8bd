/*
 * Click handler for a promotion banner that opens the page chosen by the banner's type and link
 * id.
 */
package com.galviria.store.ui.page.mall

import androidx.navigation.NavController

import com.galviria.store.data.model.mall.BannerPromotion
import com.galviria.store.util.pageRoute

internal class PromotionBannerClick(
    private val promotion: BannerPromotion,
    private val navController: NavController
) : Function0<Unit> {
    override fun invoke() {
        // Only navigate when the banner points to a real target
        if (promotion.type > 0 && promotion.linkId > 0) {
            navController.pageRoute(promotion.type, promotion.linkId)
        }
    }

}
