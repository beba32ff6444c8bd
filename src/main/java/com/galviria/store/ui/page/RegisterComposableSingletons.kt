package com.galviria.store.ui.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.theme.gray400

/**
 * Shared composable lambdas for the register page. Their keys are separate from the login ones
 * even where the content matches.
 */
object `ComposableSingletons$RegisterKt` {
  /**
   * Every snackbar shown on this page goes through SnackBarBox for its look.
   */
  internal val lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(-1754385987,
      false) @Composable { snackbarData: SnackbarData ->
    SnackBarBox(snackbarData)
  } as @Composable (SnackbarData) -> Unit

  internal val lambda_2: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-1483348008, false, @Composable fun RowScope.() {
    Text(text = stringResource(R.string.button_register), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
  }) as @Composable RowScope.() -> Unit

  /**
   * The clear icon tint is gray400, the same as on the login page.
   */
  internal val lambda_3: @Composable () -> Unit = composableLambdaInstance(292289975, false) @Composable {
    Icon(Icons.Outlined.Clear, null, tint = gray400)
  } as @Composable () -> Unit
}
