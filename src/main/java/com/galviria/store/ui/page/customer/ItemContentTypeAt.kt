/*
 * Turns an item-based content type function into one that takes a list index instead.
 */
package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda

class ItemContentTypeAt(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
    ) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
