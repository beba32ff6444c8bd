package com.galviria.store.ui.page.mall

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.galviria.store.ui.common.SnackBarBox

// Renders each snackbar of the mall page with the shared SnackBarBox.
internal val mallSnackbarHost: @Composable (SnackbarData) -> Unit = { snackbarData ->
    SnackBarBox(snackbarData)
}
