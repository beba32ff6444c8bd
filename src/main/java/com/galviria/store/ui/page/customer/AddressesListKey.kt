/*
 * Turns a per-item key lambda into an index-based key function over items.
 */
package com.galviria.store.ui.page.customer

internal class AddressesListKey(
  private val key: (Any?) -> Any,
  private val items: List<Any?>,
) : Function1<Int, Any> {
  override fun invoke(index: Int): Any = key(items[index])
}
