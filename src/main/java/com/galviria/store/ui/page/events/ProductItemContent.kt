/*
 * Draws one preorder product in a lazy list. The index picks the product from items, and
 * FlashSalesProductItem draws it using the navigation controller and image loader that every row
 * shares.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import coil.ImageLoader
import com.galviria.store.data.model.events.PreorderProduct

class ProductItemContent(
    private val items: List<PreorderProduct>,
    private val navController: NavController,
    private val imageLoader: ImageLoader
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val product = items[index]
        FlashSalesProductItem(product = product, navController = navController, loader = imageLoader)
    }
}
