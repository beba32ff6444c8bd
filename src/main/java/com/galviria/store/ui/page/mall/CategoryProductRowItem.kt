/*
 * Renders a category-products row entry as a "more" tile. The tile shows the image of the row's
 * first product, and a tap reports the row's type and linkId to the navigation callback.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.mall.CategoryProductsItem

internal class CategoryProductRowItem(
    private val categoryProducts: CategoryProductsItem,
    private val imageLoader: ImageLoader?,
    private val itemNavTo: (type: Int, linkId: Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Requires a non-empty products list whose first element is a Product. An empty list
        // throws IndexOutOfBounds, and any other type throws ClassCastException.
        val image = (categoryProducts.products[0] as Product).productImage
        CategoryProductMoreItem(
            image,
            imageLoader,
            {
                // Navigates with the row's own type and linkId, not the product's.
                itemNavTo(categoryProducts.type, categoryProducts.linkId)
            }
        )
    }
}
