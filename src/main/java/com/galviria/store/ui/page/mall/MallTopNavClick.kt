/*
 * Click action for a top-navigation category; it calls pageRoute with the item's type and linkId.
 */
package com.galviria.store.ui.page.mall

import androidx.navigation.NavController
import com.galviria.store.data.model.mall.CategoryItem
import com.galviria.store.util.pageRoute

internal class MallTopNavClick(private val item: CategoryItem, private val navController: NavController) :
    () -> Unit {
    override fun invoke() {
        // A type of zero or below makes the click do nothing.
        if (item.type > 0)
            navController.pageRoute(item.type, item.linkId)
    }
}
