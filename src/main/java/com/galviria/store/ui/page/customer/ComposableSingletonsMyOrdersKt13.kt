/*
 * Provides one shared row-scoped label for the order_close string at 15 sp, semi-bold, coloured
 * with the theme's fontColor instead of white. It is created once when the object loads, is not
 * tracked, and is read straight from lambda1.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.fontColor

internal object `ComposableSingletons$MyOrdersKt$13` {
    @JvmField
    val lambda1 = composableLambdaInstance(
        914201671, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.order_close),
                color = fontColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
}
