/*
 * Wraps an item-based key function so callers can ask for a key by list index.
 */
package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda

class ItemKeyAt(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
    ) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(items[index])
}
