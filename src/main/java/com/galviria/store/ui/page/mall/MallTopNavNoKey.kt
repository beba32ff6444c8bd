package com.galviria.store.ui.page.mall

/**
 * Ignores its argument and always returns null.
 */
object MallTopNavNoKey: (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
