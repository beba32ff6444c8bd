/*
 * Draws the list entry at a given index as a category product card inside a lazy list item.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import coil.ImageLoader

import com.galviria.store.data.model.category.Product

class FlashSaleItemsContent(
    private val items: List<Any?>,
    private val imageLoader: ImageLoader,
    private val itemNavTo: (Int, Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Entries must be Product; null or any other type makes the cast throw.
        val product = items[index] as Product
        CategoryProductItem(product, imageLoader, itemNavTo)
    }

}
