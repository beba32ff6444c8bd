/*
 * Returns a Box-scoped composable that draws the given text in the given color at 15 sp.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * Padding of 3 dp sideways and 2 dp up and down keeps the text off the badge edge.
 */
internal fun BadgeFontText(
    fontContent: String,
    fontColor: Color
): @Composable BoxScope.() -> Unit = {
    Text(
        text = fontContent,
        modifier = Modifier.padding(horizontal = 3.dp, vertical = 2.dp),
        color = fontColor,
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal
    )
}
