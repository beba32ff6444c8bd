/*
 * Adapts an item-based key function to index-based lookup over the held list.
 */
package com.galviria.store.ui.page.mall

class CategoryProductsRowKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
