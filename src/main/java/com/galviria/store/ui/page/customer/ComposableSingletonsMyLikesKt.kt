/*
 * Keeps a single composable lambda that renders snackbar content for a likes screen by handing the
 * Material SnackbarData to SnackBarBox. It is created once and shared through getLambda_1.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.galviria.store.ui.common.SnackBarBox

object `ComposableSingletons$MyLikesKt` {
    @JvmField
    var lambda_1: Function3<SnackbarData, Composer, Int, Unit> =
        composableLambdaInstance(-1860213914, false, @Composable { snackbarData: SnackbarData ->
            SnackBarBox(snackbarData)
        }) as Function3<SnackbarData, Composer, Int, Unit>

    internal fun getLambda_1(): Function3<SnackbarData, Composer, Int, Unit> = lambda_1
}
