/*
 * Binds a review and an image index into a no-argument click handler that passes the review's
 * image list and that index to imageClick.
 */
package com.galviria.store.ui.page.product

import com.galviria.store.data.model.product.Review

/**
open the clicked review image
 */
class ReviewImageClickAction(
    private val imageClick: (List<String>, Int) -> Unit,
    private val item: Review,
    private val imageIndex: Int
) : Function0<Unit> {

    override operator fun invoke() = imageClick(item.reviewImages, imageIndex)
}
