/*
 * Returns a null key for every item, including null, ignoring the item's value.
 */
package com.galviria.store.ui.page.events

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
