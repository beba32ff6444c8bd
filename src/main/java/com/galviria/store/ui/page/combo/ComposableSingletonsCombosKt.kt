/*
 * Keeps fixed composable lambdas as top-level values, so the combos screen can reuse the same
 * instances on every composition.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.RowScope

import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox

/**
 * Draws each snackbar through the shared SnackBarBox.
 */
internal val lambda_1: @Composable (SnackbarData) -> Unit = { data ->
  SnackBarBox(data)
}

/**
 * A full-width 5 dp gap, used as a lazy-list item.
 */
internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
  Spacer(Modifier.fillMaxWidth().height(5.dp))
}

/**
 * A full-width 10 dp gap, used as a lazy-list item.
 */
internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
  Spacer(Modifier.fillMaxWidth().height(10.dp))
}

/**
 * Label for the buy-the-combo button: white, 17 sp, semibold text placed in the button's row
 * scope.
 */
internal val lambda_4: @Composable RowScope.() -> Unit = {
  Text(text = stringResource(id = R.string.button_buy_the_combo), color = Color.White, fontSize = 17.sp,
      fontWeight = FontWeight.SemiBold)
}
