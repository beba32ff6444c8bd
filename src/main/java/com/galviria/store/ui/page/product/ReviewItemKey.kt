package com.galviria.store.ui.page.product

/**
key of the item at the given index
 */
class ReviewItemKey(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : Function1<Int, Any> {

    /**
     * Throws IndexOutOfBoundsException if index is outside items.
     */
    override operator fun invoke(index: Int) = key(index, items[index])
}
