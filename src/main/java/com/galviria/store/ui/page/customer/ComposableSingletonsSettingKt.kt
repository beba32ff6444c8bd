/*
 * Holds four composable lambdas as fields of one object, so each is created once and the same
 * instance is reused wherever it is passed. One draws a snackbar from its SnackbarData, and the
 * other three draw row content: a confirm button, a buy-now button and a bold one-line title.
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

object `ComposableSingletons$SettingKt` {
    /**
     * Draws the snackbar through RecoverySnackbar. The number is the lambda's fixed key, and false
     * switches off tracking, since the lambda captures no state.
     */
    internal val lambda_1: Function3<SnackbarData, Composer, Int, Unit> = composableLambdaInstance(844316460, false, @Composable { snackbarData: SnackbarData ->
        RecoverySnackbar(snackbarData)
    }) as Function3<SnackbarData, Composer, Int, Unit>

    /**
     * Used as RowScope content, so the call below sits inside a row.
     */
    internal val lambda_2: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1814452882, false, @Composable fun RowScope.() {
        SnackBarConfirm()
    }) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_3: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        -57164069, false, @Composable fun RowScope.() {
        SnackBarBuyNow()
    }) as Function3<RowScope, Composer, Int, Unit>

    internal val lambda_4: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(
        1815765538, false, @Composable fun RowScope.() {
        // Ellipsis with maxLines = 1 keeps a long translated title on one line, cut off at the
        // end.
        Text(
            text = stringResource(id = R.string.text_new_version),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }) as Function3<RowScope, Composer, Int, Unit>
}
