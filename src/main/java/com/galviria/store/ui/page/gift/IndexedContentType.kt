/*
 * Turns an item-based content-type lambda into an index-based one over items.
 */
package com.galviria.store.ui.page.gift

internal class IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
