/*
 * Derives the key for an index from the item at that index alone.
 */
package com.galviria.store.ui.page.events

class ItemsKeyWrapper(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
