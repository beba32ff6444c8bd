/*
 * Content-type function that ignores its item and always returns null.
 */
package com.galviria.store.ui.page.customer

public object DefaultItemContentType : Function1<Any?, Nothing?> {
    public override fun invoke(item: Any?): Nothing? = null
}
