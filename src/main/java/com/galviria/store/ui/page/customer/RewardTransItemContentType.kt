/*
 * Turns a per-item content type function into the index-based form a lazy list expects, by looking
 * up items at that index.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.rewardPoint.RewardTranItem

private class RewardTransItemContentType(
    private val contentType: (RewardTranItem) -> Any?,
    private val items: List<RewardTranItem>
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = contentType(items[it])
}
