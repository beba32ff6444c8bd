/*
 * Adapts an item-based content-type function to an index lookup over the held list.
 */
package com.galviria.store.ui.page.mall

class CategoryProductsRowTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
