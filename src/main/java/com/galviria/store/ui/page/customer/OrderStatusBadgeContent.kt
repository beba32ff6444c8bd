/*
 * Renders a badge count as small white text inside a row, for callers that hold a RowScope.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class OrderStatusBadgeContent(private val badgeNumber: Int) {

    @Composable
    fun RowScope.invoke() {
        // String interpolation shows any value as it is, e.g. 0 or -3, with no clamping.
        Text(
            text = "$badgeNumber",
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal
        )
    }

}
