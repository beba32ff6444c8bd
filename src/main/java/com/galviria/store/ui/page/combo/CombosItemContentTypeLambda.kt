/*
 * Supplies a lazy-list content type for each index, returning null for every item.
 */
package com.galviria.store.ui.page.combo

public class CombosItemContentTypeLambda(private val items: List<Any?>) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? {
    items.get(index)
    return null
  }
}
