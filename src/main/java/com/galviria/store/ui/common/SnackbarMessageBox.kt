/*
 * Shows a Material 3 snackbar for the given data, full width with a 20 dp inset, 10 dp rounded
 * corners, a pink500 container and white text.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galviria.store.ui.theme.pink500

@Composable
fun SnackbarMessageBox(snackbarData: SnackbarData) {
    // Action placement, action colour and elevation are not passed, so the library defaults apply.
    Snackbar(
        snackbarData,
        modifier = Modifier.fillMaxWidth().padding(20.dp),
        shape = RoundedCornerShape(10.dp),
        containerColor = pink500,
        contentColor = Color.White,
    )
}
