package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Badge
import androidx.compose.runtime.Composable
import com.galviria.store.ui.theme.Red400

// Shows the order count badge only when there are orders
internal fun BadgedBoxContent(
    orderCount: Int,
    index: Int
): @Composable BoxScope.() -> Unit = {
    if (orderCount > 0) {
        // A count of zero or less shows no badge at all, not a badge reading zero.
        Badge(
            backgroundColor = Red400,
            content = BadgeCountContent(index, orderCount),
        )
    }
}
