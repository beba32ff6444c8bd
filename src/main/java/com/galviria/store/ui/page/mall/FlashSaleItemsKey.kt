/*
 * Looks up the entry at an index and returns the key function's result for it.
 */
package com.galviria.store.ui.page.mall

class FlashSaleItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}
