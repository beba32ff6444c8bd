/*
 * Adapts an item-based span function that takes a grid span-scope receiver to the (scope, index)
 * form. The item is looked up by index.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class MallCategoriesSpanAt(
    private val span: LazyGridItemSpanScope.(item: Any) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    /**
     * The grid scope is passed as the receiver of span, so span can read the scope's grid
     * properties.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
