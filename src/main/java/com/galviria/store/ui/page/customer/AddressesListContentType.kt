/*
 * Turns a per-item content type lambda into an index-based one by reading items[index].
 */
package com.galviria.store.ui.page.customer

internal class AddressesListContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
