/*
 * Converts an item-based content-type function into an index-based lookup over the held items.
 */
package com.galviria.store.ui.page.mall

class MallCategoriesTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = contentType(items[index])
}
