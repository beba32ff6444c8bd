/*
 * Provides one shared button label for an orders screen. It is a row-scoped lambda that ignores
 * its RowScope and draws the order_review string in white at 15 sp, semi-bold. It is made once and
 * has no getter, so callers read lambda1 directly.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R

internal object `ComposableSingletons$MyOrdersKt$10` {
    @JvmField
    val lambda1 = composableLambdaInstance(
        1605057071, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.order_review),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
}
