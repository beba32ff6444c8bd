/*
 * Shows a full-width Material snackbar for the given data, inset 20 dp, with 10 dp rounded
 * corners, a pink500 background, white content and 6 dp elevation.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galviria.store.ui.theme.pink500

@Composable
fun SnackBarBox(snackbarData: SnackbarData) {
    // The positional true sets actionOnNewLine, so any action button sits below the message.
    Snackbar(
        snackbarData,
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        true,
        RoundedCornerShape(10.dp),
        pink500,
        Color.White,
        elevation = 6.dp
    )
}
