package com.galviria.store.ui.page.product

import com.galviria.store.data.model.product.Review

/**
show ugc input box for the review
 */
class ReviewUgcBoxAction(
    private val showUgcBox: (Int, Int, Int, Int) -> Unit,
    private val item: Review
) : Function0<Unit> {

    /**
     * Passes 2 as the count, the review's id, type 0 and its customer id.
     */
    override operator fun invoke() = showUgcBox(2, item.reviewId, 0, item.customerId)
}
