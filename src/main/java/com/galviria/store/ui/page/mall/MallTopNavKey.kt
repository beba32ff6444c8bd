/*
 * Turns a per-category key function into an index-based key lookup for lazy list items.
 */
package com.galviria.store.ui.page.mall

import com.galviria.store.data.model.mall.CategoryItem

class MallTopNavKey(
    private val key: (CategoryItem) -> Any?,
    private val items: List<CategoryItem>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
