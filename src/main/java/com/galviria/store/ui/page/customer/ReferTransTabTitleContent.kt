/*
 * Composable tab title that shows the given text in 15 sp semibold.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class ReferTransTabTitleContent(
    private val title: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With maxLines set to 1 and ellipsis overflow, long titles end in trailing dots instead
        // of wrapping, so every tab stays one line tall.
        Text(
            title,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
