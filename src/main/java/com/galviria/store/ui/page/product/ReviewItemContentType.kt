/*
 * Returns null as the content type for every index, though items[index] still throws when the
 * index is out of range.
 */
package com.galviria.store.ui.page.product

/**
reuse same content composition
 */
class ReviewItemContentType(private val items: List<String>) : Function1<Int, Any?> {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
