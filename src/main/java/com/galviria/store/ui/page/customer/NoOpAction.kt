/*
 * A shared callback that does nothing when invoked.
 */
package com.galviria.store.ui.page.customer

object NoOpAction: () -> Unit {
    override fun invoke() {

    }
}
