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
 * Shared composable lambdas for the login page. Each captures nothing, so one instance serves
 * every composition and Compose can skip them when their inputs are unchanged.
 */
object `ComposableSingletons$LoginKt` {
  /**
   * The integer is this lambda's group key. It must stay unique among these instances, and false
   * means it is not tracked for recomposition.
   */
  internal val lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(226090763,
      false) @Composable { snackbarData: SnackbarData ->
    SnackBarBox(snackbarData)
  } as @Composable (SnackbarData) -> Unit

  /**
   * The login and register button labels share an 18 sp semi-bold style. Change both together so
   * they match.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit =
      composableLambdaInstance(145185605, false, @Composable fun RowScope.() {
    Text(text = stringResource(R.string.button_login), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
  }) as @Composable RowScope.() -> Unit

  internal val lambda_3: @Composable RowScope.() -> Unit =
      composableLambdaInstance(-468708221, false, @Composable fun RowScope.() {
    Text(text = stringResource(R.string.button_register), fontSize = 18.sp, fontWeight =
        FontWeight.SemiBold)
  }) as @Composable RowScope.() -> Unit

  /**
   * lambda_4 and lambda_5 are identical clear icons but keep separate keys. Merging them would
   * change the group key at one call site.
   */
  internal val lambda_4: @Composable () -> Unit = composableLambdaInstance(233069617, false) @Composable {
    // A null content description hides this icon from accessibility services.
    Icon(Icons.Outlined.Clear, null, tint = gray400)
  } as @Composable () -> Unit

  internal val lambda_5: @Composable () -> Unit = composableLambdaInstance(374501452, false) @Composable {
    Icon(Icons.Outlined.Clear, null, tint = gray400)
  } as @Composable () -> Unit
}
