/*
 * Turns a per-category content-type function into the index-based lookup that lazy list items use.
 */
package com.galviria.store.ui.page.mall

import com.galviria.store.data.model.mall.CategoryItem

class MallTopNavContentType(
    private val contentType: (CategoryItem) -> Any?,
    private val items: List<CategoryItem>
) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
