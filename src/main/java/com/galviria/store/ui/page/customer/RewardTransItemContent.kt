/*
 * Supplies row content for a lazy list of reward transactions: for the index the list passes in,
 * it draws that transaction's row followed by a full-width 2dp gray100 divider.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galviria.store.data.model.rewardPoint.RewardTranItem
import com.galviria.store.ui.theme.gray100

/**
 * Single reward points row with bottom divider.
 *
 * @param items List<RewardTranItem>
 */
private class RewardTransItemContent(
    private val items: List<RewardTranItem>
) : (@Composable (LazyItemScope, Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, so this list should be the one that sets the lazy
        // list's item count; otherwise this throws IndexOutOfBoundsException.
        val item = items[index]
        RewardPointsTranItem(tran = item)
        Spacer(modifier = Modifier.fillMaxWidth().height(2.dp).background(color = gray100))
    }
}
