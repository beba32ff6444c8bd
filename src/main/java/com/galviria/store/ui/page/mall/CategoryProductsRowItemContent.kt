/*
 * Renders the product at a given index of the row's untyped item list. It passes the shared loader
 * and navigation callback through to CategoryProductItem.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.galviria.store.data.model.category.Product

class CategoryProductsRowItemContent(
    private val items: List<Any>,
    private val imageLoader: ImageLoader?,
    private val itemNavTo: (type: Int, linkId: Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Every element reached through this index must be a Product, or the cast throws.
        val product = items[index] as Product
        CategoryProductItem(
            product = product,
            loader = imageLoader,
            itemNavTo = itemNavTo
        )
    }
}
