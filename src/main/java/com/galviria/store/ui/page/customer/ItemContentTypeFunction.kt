/*
 * Maps an index to the content type computed for the item there.
 */
package com.galviria.store.ui.page.customer

class ItemContentTypeFunction(private val contentType: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexes outside items throw IndexOutOfBoundsException.
        return contentType(items[index])
    }
}
