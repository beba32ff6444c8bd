package com.galviria.store.ui.page.order

/**
 * A lambda for create keys for items
 *
 * @property key a function gives key for lazy item
 * @property items a array of items the key function will iterate on
 */
class ItemKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {

    /**
     * p1 must be a valid index into items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }

}
