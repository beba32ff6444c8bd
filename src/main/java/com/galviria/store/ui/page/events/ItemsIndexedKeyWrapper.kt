/*
 * Builds the key for an index by passing both the index and items[index] to key.
 */
package com.galviria.store.ui.page.events

class ItemsIndexedKeyWrapper(
    private val key: (Int, Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
