/*
 * Turns an item-based key lambda into one keyed by list index.
 */
package com.galviria.store.ui.page.gift

internal class IndexedItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
