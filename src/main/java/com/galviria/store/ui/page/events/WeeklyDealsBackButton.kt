/*
 * Supplies the label content for the weekly deals back button as bold 16sp text whose wording
 * comes from string resources.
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
 * As a RowScope extension lambda, it can only run in a Row-scoped content slot.
 */
val weeklyDealsBackButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.button_back_lower),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
