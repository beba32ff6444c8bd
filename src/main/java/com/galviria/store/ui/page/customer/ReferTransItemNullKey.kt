/*
 * A function that ignores its argument and always returns null.
 */
package com.galviria.store.ui.page.customer

object ReferTransItemNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
