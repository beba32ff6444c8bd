package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Badge text is white at every index, so the count reads on the red badge.
 */
internal fun BadgeCountContent(
    index: Int,
    orderCount: Int
): @Composable RowScope.() -> Unit = {
    Text(
        text = orderCount.toString(),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal
    )
}
