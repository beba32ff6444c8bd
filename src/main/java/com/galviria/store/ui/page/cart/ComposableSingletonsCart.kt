/*
 * Holds one shared composable label: a Text with the localized go-shopping string at weight 600
 * and 17 sp.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R

/**
 * The lambda is created once in this object, so every caller reuses the same instance.
 */
object `ComposableSingletons$CartKt` {
    // Content of the "go shopping" button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.button_go_shopping),
            fontWeight = FontWeight(600),
            fontSize = 17.sp
        )
    }
}
