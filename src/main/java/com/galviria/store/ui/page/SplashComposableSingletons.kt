/*
 * Keeps two composable lambdas for the splash screen as fields of a singleton object, each built
 * once through composableLambdaInstance. The first draws a snackbar message with SnackBarBox. The
 * second shows the update-now string at 18sp as RowScope content.
 */
package com.galviria.store.ui.page

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox

object SplashComposableSingletons {
  internal val lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(455287858,
      false) @Composable { snackbarData: SnackbarData ->
    SnackBarBox(snackbarData)
  } as @Composable (SnackbarData) -> Unit

  internal val lambda_2: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-146274964, false, @Composable fun RowScope.() {
    // No fontWeight is set, so this label keeps the default weight, unlike the semi-bold login and
    // register labels.
    Text(text = stringResource(R.string.text_new_version_update_now), fontSize = 18.sp)
  }) as @Composable RowScope.() -> Unit
}
