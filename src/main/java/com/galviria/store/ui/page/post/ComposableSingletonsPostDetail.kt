/*
 * Keeps fixed composable lambdas as object properties, so each is built once and the same instance
 * is returned on every read. There is a snackbar renderer, a comment drawable icon, two identical
 * more-horizontal icons and a submit-text label. The label lambda has a RowScope receiver, so it
 * can only run where a RowScope is available, such as a button's content slot.
 */
package com.galviria.store.ui.page.post

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.theme.gray400

internal object ComposableSingletonsPostDetail {
    internal val lambda_1: @Composable (SnackbarData) -> Unit =
        { snackbarData ->
            SnackBarBox(snackbarData)}

    /**
     * Draws the post_comment drawable at 30dp tinted gray400; a null contentDescription leaves the
     * icon without an accessibility label.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.post_comment),
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            tint = gray400
        )
    }

    /**
     * Uses the default icon size and tint, unlike the 30dp gray400 comment icon above.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreHoriz,
            null
        )
    }

    /**
     * Renders the same MoreHoriz icon as lambda_3 but is a separate instance.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreHoriz, null
        )
    }

    /**
     * Shows the button_submit string at 14sp with weight 600.
     */
    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.button_submit), fontSize = 14.sp, fontWeight = FontWeight(600),
        )
    }
}
