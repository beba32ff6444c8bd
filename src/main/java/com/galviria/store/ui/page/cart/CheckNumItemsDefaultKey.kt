package com.galviria.store.ui.page.cart

/** Default per-item lambda of the check-number grid; yields no value. */
object CheckNumItemsDefaultKey : (Any?) -> Nothing? {
    /**
     * Always returns null, so no item gets an explicit key or content type from this lambda.
     */
    override fun invoke(item: Any?): Nothing? = null
}
