/*
 * Turns a list index into a content type by passing the entry at that index to the given function.
 */
package com.galviria.store.ui.page.mall

class FlashSaleItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
