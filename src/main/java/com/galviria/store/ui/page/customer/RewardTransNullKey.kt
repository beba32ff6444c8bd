package com.galviria.store.ui.page.customer

/**
 * Default content type selector that returns null for every item.
 */
private object RewardTransNullKey : (Any?) -> Any? {
    /**
     * Returning null puts every item in the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
