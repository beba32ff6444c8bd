package com.galviria.store.ui.page.landing

import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import com.galviria.store.ui.common.SnackBarBox

// Renders each snackbar of the landing page with the shared SnackBarBox.
internal val landingSnackbarHost: @Composable (SnackbarData) -> Unit = { snackbarData ->
    SnackBarBox(snackbarData)
}
