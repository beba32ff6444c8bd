package com.galviria.store.ui.page.customer

import com.galviria.store.data.model.rewardPoint.RewardTranItem

/**
 * LazyColumn item key selector used by the reward points transaction list.
 */
private class RewardTransItemKey(
    private val key: (RewardTranItem) -> Any,
    private val items: List<RewardTranItem>
) : (Int) -> Any? {
    /**
     * Throws if the index is outside items, so items must be the same list the LazyColumn was
     * given.
     */
    override fun invoke(it: Int): Any? = key(items[it])
}
