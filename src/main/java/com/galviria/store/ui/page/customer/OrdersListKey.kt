/*
 * Passes the index and the item at that index to key.
 */
package com.galviria.store.ui.page.customer

fun OrdersListKey(
    key: (index: Int, item: Any?) -> Any, items: List<Any?>, index: Int
): Any = key(index, items[index])
