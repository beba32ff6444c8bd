package com.galviria.store.ui.page.cart

/** Maps a grid index to the key of the item at that position. */
class CheckNumItemsKey(
    internal val key: (Any?) -> Any?,
    internal val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the key comes from the item,
     * not the index.
     */
    override fun invoke(index: Int): Any? = this.key(this.items[index])
}
