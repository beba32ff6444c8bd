/*
 * Renders the CategoryItem at a given grid index and hands the navigation callback through
 * unchanged.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.galviria.store.data.model.mall.CategoryItem

class MallCategoriesItemContent(
    private val items: List<Any>,
    private val itemNavTo: (type: Int, linkId: Int) -> Unit
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        // The cast throws if the element at this index is not a CategoryItem.
        val categoryItem = items[index] as CategoryItem
        MallCategoriesItem(
            category = categoryItem,
            itemNavTo = itemNavTo
        )
    }
}
