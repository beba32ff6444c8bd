/*
 * Provides one shared row-scoped label for the order_yes_no_need_to_add string, drawn at 15 sp,
 * semi-bold, in the theme's pink500 instead of white. It is built once as a composable lambda that
 * is not tracked and is exposed only as the lambda1 field.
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
import com.galviria.store.ui.theme.pink500

internal object `ComposableSingletons$MyOrdersKt$12` {

    @JvmField
    val lambda1 = composableLambdaInstance(
        -1424618712, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.order_yes_no_need_to_add),
                color = pink500,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
}
