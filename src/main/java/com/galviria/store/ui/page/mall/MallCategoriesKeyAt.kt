/*
 * Converts an item-based key function into an index-based key over the held items.
 */
package com.galviria.store.ui.page.mall

class MallCategoriesKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {

    override fun invoke(index: Int): Any = key(items[index])
}
