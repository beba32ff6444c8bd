/*
 * Supplies two reusable composable lambdas for a messages screen built on the Material (not
 * Material 3) components. The first is snackbar content that hands each SnackbarData to
 * SnackBarBox. The second is a bold, 14 sp "new" flag label, held to one line, that ends in an
 * ellipsis when the text does not fit. Both are created once with the object and read through the
 * internal getters.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox

object `ComposableSingletons$MessagesKt` {

    /**
     * Passes the snackbar data through unchanged, so any layout or styling comes from SnackBarBox.
     */
    @JvmField
    var lambda_1: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(-854553117, false, @Composable { snackbarData: SnackbarData ->
            SnackBarBox(snackbarData)
        }) as Function3<SnackbarData, Composer, Int, Unit>

    // "New" flag shown on a message
    @JvmField
    var lambda_2: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(1006819365, false, @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.text_new_flag),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }) as Function3<RowScope, Composer, Int, Unit>

    internal fun getLambda_1(): Function3<SnackbarData, Composer, Int, Unit> = lambda_1

    internal fun getLambda_2(): Function3<RowScope, Composer, Int, Unit> = lambda_2
}
