/*
 * Holds three shared composable labels, each a single Text whose string comes from stringResource
 * and so follows the current locale. FontWeight.Bold is also weight 700, so the labels differ only
 * in string and size (18 sp for check-out, 16 sp for the others).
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
 * Each label is a RowScope receiver lambda, matching the content slot of a Material Button.
 */
object `ComposableSingletons$CartWidgetKt` {
    // Content of the check-out button
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.button_check_out),
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp
        )
    }

    // Content of the continue-to-pay button
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.button_continue_to_pay),
            fontWeight = FontWeight(700),
            fontSize = 16.sp
        )
    }

    // Content of the return-to-cart button
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.button_return_to_cart),
            fontWeight = FontWeight(700),
            fontSize = 16.sp
        )
    }
}
