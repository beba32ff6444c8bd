package com.galviria.store.ui.page.cart

/** Maps a grid index to the key of the item at that position. */
class CheckNumItemsKeyFor(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException for an index outside items; the key depends only on the
     * item there.
     */
    override fun invoke(index: Int): Any? = this.key(this.items[index])
}
