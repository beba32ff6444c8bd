/*
 * Holds one shared composable lambda that renders a given snackbar's data through SnackBarBox,
 * created once as an object property.
 */
package com.galviria.store.ui.page.post

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.galviria.store.ui.common.SnackBarBox

internal object ComposableSingletonsPostsList {
    internal val lambda_1: @Composable (SnackbarData) -> Unit =
        { snackbarData -> SnackBarBox(snackbarData) }
}
