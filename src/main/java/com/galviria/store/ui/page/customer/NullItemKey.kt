/*
 * A single shared key function that returns null for every item, ignoring its input.
 */
package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda

object itemKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
