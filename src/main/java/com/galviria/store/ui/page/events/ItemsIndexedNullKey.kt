package com.galviria.store.ui.page.events

class ItemsIndexedNullKey(
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Always returns null, so no key is supplied, but the index is still checked.
     */
    override fun invoke(index: Int): Any? {
        // The item is still read, so an out-of-range index fails here
        items[index]
        return null
    }
}
