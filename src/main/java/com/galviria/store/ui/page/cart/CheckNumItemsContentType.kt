package com.galviria.store.ui.page.cart

/** Maps a grid index to the content type of the item at that position. */
class CheckNumItemsContentType(
    internal val contentType: (Any?) -> Any?,
    internal val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws on an index outside items; null from contentType means no content type for that item.
     */
    override fun invoke(index: Int): Any? = this.contentType(this.items[index])
}
