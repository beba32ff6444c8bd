/*
 * Builds each lazy-list item key by passing the index and its item to the given key function.
 */
package com.galviria.store.ui.page.combo

public class CombosItemKeyLambda(private val key: Function2<Int, Any?, Any>,
        private val items: List<Any?>) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any = (key.invoke(index, items.get(index)))
}
