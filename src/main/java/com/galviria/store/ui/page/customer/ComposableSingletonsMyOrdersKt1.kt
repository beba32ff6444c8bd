/*
 * Holds one composable lambda, built once and not tracked, that passes each SnackbarData to
 * SnackBarBox for an orders screen.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.galviria.store.ui.common.SnackBarBox

internal object `ComposableSingletons$MyOrdersKt$1` {

    @JvmField
    val lambda1 = composableLambdaInstance(
        5729394, false, @Composable { data: SnackbarData ->
            SnackBarBox(data)
        }
    )
}
