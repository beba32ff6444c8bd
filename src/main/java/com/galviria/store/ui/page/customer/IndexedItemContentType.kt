package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda

class IndexedItemContentType(
    private val items: List<Any>,
    ) : Lambda<Any?>(1), (Int) -> Any? {
    // Content type is always null; the lookup only checks the index
    override fun invoke(index: Int): Any? {
        // The lookup is kept so an out-of-range index still throws, even though the item is
        // unused.
        items[index]
        return null
    }
}
