/*
 * A shared function that returns null whatever value it receives.
 */
package com.galviria.store.ui.page.customer

object NullKeyFunction: (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
