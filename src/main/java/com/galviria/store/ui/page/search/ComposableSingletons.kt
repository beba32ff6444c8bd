/*
 * Holds composable lambdas as top-level values for the search screens: a placeholder page body,
 * two snackbar renderers and white back and close icons. Each value is created once, so screens
 * passing them into scaffold, snackbar or icon slots reuse the same lambda instance.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox

// Placeholder content of the search bar page, laid out inside the scaffold padding.
internal val searchBarPageContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
    Text(
        "search bar page",
        modifier = Modifier.fillMaxSize().padding(paddingValues),
        textAlign = TextAlign.Center
    )
}

/**
 * This and the next snackbar lambda both call SnackBarBox with the data they receive, so they look
 * identical.
 */
internal val searchCategoriesSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    SnackBarBox(snackbarData)
}

internal val searchResultSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    SnackBarBox(snackbarData)
}

/**
 * The null contentDescription gives the back icon no accessibility label of its own.
 */
internal val searchBackIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.ArrowBackIos,
        contentDescription = null,
        tint = Color.White
    )
}

/**
 * The close icon's accessibility label is the app_name string, resolved through stringResource
 * during composition.
 */
internal val searchCloseIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Close,
        contentDescription = stringResource(R.string.app_name),
        tint = Color.White
    )
}
