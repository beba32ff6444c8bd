/*
 * Maps a lazy-list index to a content type by applying contentType to the item at that index.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.customer.ReferTranItem

class ReferTransItemContentType(private val contentType: (ReferTranItem) -> Any?, private val items: List<ReferTranItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
