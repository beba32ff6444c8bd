/*
 * Draws a reward tab title as one line of 15sp semi-bold text, and cuts text wider than the
 * available space off with an ellipsis; the title is fixed when the object is built.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Reward tab title text with semi-bold typography.
 *
 * @param title String
 */
internal class RewardTabTitle(
    private val title: String
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Text(
            text = title,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
