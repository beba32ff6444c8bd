/*
 * Maps a list index to its item's content type. An index outside items throws.
 */
package com.galviria.store.ui.page.customer

class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
