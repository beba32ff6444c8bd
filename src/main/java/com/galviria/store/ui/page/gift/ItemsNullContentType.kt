/*
 * Content-type function that returns null for every item it is given.
 */
package com.galviria.store.ui.page.gift

internal object ItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?) = null
}
