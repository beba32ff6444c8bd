/*
 * Supplies small stateless composables for the login page. The snackbar host draws each message
 * through SnackBarBox, the two button labels use the same semi-bold 18sp style, and the clear icon
 * uses the gray400 tint. Each one reads only its argument or a string resource, so callers can
 * place them in any order.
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
 * Shared composables for the login page (the lambdas of ComposableSingletons$LoginKt, written as
 * the plain composables Login.kt calls).
 */
@Composable
fun LoginSnackbarHost(scaffoldState: ScaffoldState) {
  // The host is bound to the scaffold's own SnackbarHostState. Messages shown through that state
  // appear here and are drawn by SnackBarBox instead of the default Snackbar.
  SnackbarHost(scaffoldState.snackbarHostState) { snackbarData: SnackbarData ->
    SnackBarBox(snackbarData)
  }
}

@Composable
fun LoginButtonText() {
    Text(text = stringResource(R.string.button_login), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
}

@Composable
fun RegisterButtonText() {
    Text(text = stringResource(R.string.button_register), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
}

@Composable
fun ClearIcon() {
    Icon(Icons.Outlined.Clear, null, tint = gray400)
}
