/*
 * Provides one shared row-scoped label that shows the order_yes_add_all_products string in white
 * at 15 sp, semi-bold. The RowScope receiver is unused, so the label applies no row weight or
 * alignment of its own. It is made once and read through lambda1.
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

internal object `ComposableSingletons$MyOrdersKt$11` {
    @JvmField
    val lambda1 = composableLambdaInstance(
        170965183, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.order_yes_add_all_products),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
}
