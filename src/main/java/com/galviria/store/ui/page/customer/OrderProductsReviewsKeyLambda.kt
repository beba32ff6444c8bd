/*
 * Adapts a key function of index and review into the index-only key lambda a lazy list expects.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.order.OrderProductReviewItem

class OrderProductsReviewsKeyLambda(
    private val key: (Int,OrderProductReviewItem) -> Any,
    private val items: List<OrderProductReviewItem>
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key.invoke(p1,items[p1])
}
