/*
 * A key or content type function that gives null for every item.
 */
package com.galviria.store.ui.page.customer

internal object AddressesListNullKey : Function1<Any?, Any?> {
  override fun invoke(it: Any?): Any? = null
}
