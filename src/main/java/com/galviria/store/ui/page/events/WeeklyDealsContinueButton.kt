/*
 * Supplies the continue label, styled the same as the back label: bold 16sp text from string
 * resources.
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
 * Being a composable value rather than a function, callers pass it as a slot argument.
 */
val weeklyDealsContinueButton: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.button_continue_lower),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}
