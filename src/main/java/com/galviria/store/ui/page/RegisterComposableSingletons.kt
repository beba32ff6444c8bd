/*
 * Provides the register page's snackbar host, its register button label and its clear icon. They
 * use the same SnackBarBox rendering, semi-bold 18sp text and gray400 tint as the login page's
 * pieces.
 */
package com.galviria.store.ui.page

import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.theme.gray400

/*
 * Shared composables for the register page (the lambdas of ComposableSingletons$RegisterKt,
 * written as the plain composables Register.kt calls).
 */

@Composable
fun RegisterSnackbarHost(scaffoldState: ScaffoldState) {
  // Only messages shown through this scaffold's SnackbarHostState reach this host. Each one is
  // handed to SnackBarBox for display.
  SnackbarHost(scaffoldState.snackbarHostState) { snackbarData: SnackbarData ->
    SnackBarBox(snackbarData)
  }
}

@Composable
fun RegisterButtonLabel() {
    Text(text = stringResource(R.string.button_register), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
}

@Composable
fun RegisterClearIcon() {
    // A null content description leaves the icon without a spoken label of its own.
    Icon(Icons.Outlined.Clear, null, tint = gray400)
}
