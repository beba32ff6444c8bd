/*
 * Supplies a null content type for each list index after reading that item.
 */
package com.galviria.store.ui.page.customer

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

class ContentTypeLambda(
    private val items: List<*>
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        items.get(i)
        return null
    }
}
