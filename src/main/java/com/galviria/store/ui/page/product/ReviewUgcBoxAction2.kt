package com.galviria.store.ui.page.product

import com.galviria.store.data.model.product.Review

/**
show ugc input box for the review
 */
class ReviewUgcBoxAction2(
    private val showUgcBox: (Int, Int, Int, Int) -> Unit,
    private val item: Review
) : Function0<Unit> {

    /**
     * Same call as ReviewUgcBoxAction: count 2, type 0.
     */
    override operator fun invoke() = showUgcBox(2, item.reviewId, 0, item.customerId)
}
