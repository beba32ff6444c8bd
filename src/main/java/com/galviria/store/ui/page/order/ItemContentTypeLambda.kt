package com.galviria.store.ui.page.order

/**
 * A lambda for determine the lazy type of items
 *
 * @property contentType a function returns a type for lazy item
 * @property items a array of items the type function will iterate on
 */
class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?>{

    /**
     * Maps a lazy index to its item's content type. Items with equal types can reuse compositions,
     * and an out-of-range index throws.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }

}
