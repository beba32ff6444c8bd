/*
 * Maps a list index to a content type by passing items[index] to contentType.
 */
package com.galviria.store.ui.page.events

class ItemsContentTypeWrapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
