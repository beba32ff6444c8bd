/*
 * Maps a lazy-list index to an item key by applying key to the item at that index.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.customer.ReferTranItem

class ReferTransItemKey(
    private val key: (ReferTranItem) -> Any,
    private val items: List<ReferTranItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
