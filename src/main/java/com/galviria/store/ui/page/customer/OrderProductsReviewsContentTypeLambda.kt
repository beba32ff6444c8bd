/*
 * Gives the lazy list a content type per review index; every in-range index yields null.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.order.OrderProductReviewItem

class OrderProductsReviewsContentTypeLambda(
    private val items: List<OrderProductReviewItem>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = items[p1].let {  null}
}
