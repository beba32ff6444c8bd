package com.galviria.store.ui.page.cart

/** Default per-item lambda of the check-number grid; yields no value. */
object CheckNumItemsDefaultContentType : (Any?) -> Nothing? {
    /**
     * Always returns null, giving every item no content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
