/*
 * Supplies the buy-now label, at 14sp semibold, smaller and lighter than the back and continue
 * labels.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R

/**
 * stringResource resolves the text during composition, so this lambda needs a composable context.
 */
val weeklyDealsBuyNowButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.button_buy_now),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold
    )
}
