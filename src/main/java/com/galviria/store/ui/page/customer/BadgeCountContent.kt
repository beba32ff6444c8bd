package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.Red400

/**
 * Badge text turns red at index 4, presumably to stand out on that tab's background; every other
 * index uses white.
 */
internal fun BadgeCountContent(
    index: Int,
    orderCount: Int
): @Composable RowScope.() -> Unit = {
    Text(
        text = orderCount.toString(),
        color = if (index == 4) Red400 else Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal
    )
}
