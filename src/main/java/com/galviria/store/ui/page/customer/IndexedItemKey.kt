/*
 * Adapts a key built from both index and item into a key looked up by index alone.
 */
package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda

class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
    ) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
