/*
 * Shows a full-screen dialog with a centred hint image while a remembered flag is true. Dismissing
 * the dialog or tapping anywhere in it calls close and clears the flag. The flag takes its first
 * value from the modifier argument, and it is remembered without a key, so later changes to that
 * argument neither reopen nor hide the dialog.
 */
package com.galviria.store.ui.page.community

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galviria.store.R

/** 帖子详情提示浮层，点击任意处关闭 */
@Composable
fun PostDetailHintBox(
    modifier: Boolean = false,
    close: () -> Unit
) {
    var open by remember { mutableStateOf(modifier) }
    // Returning before Dialog takes the dialog out of composition, and this is what hides it once
    // either dismiss path has cleared open.
    if (!open) return
    // usePlatformDefaultWidth = false lets the Box fill the whole screen, so a tap anywhere lands
    // on the clickable. In both handlers close runs before open is cleared.
    Dialog(onDismissRequest = { close(); open = false }, DialogProperties(usePlatformDefaultWidth = false)) {
        Box(
            Modifier
                .fillMaxSize()
                .clickable(
                    onClick = { close(); open = false }
                )
        ) {
            Image(
                painterResource(R.drawable.community_post_detial_hint),
                null,
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .align(Alignment.Center),
            )
        }
    }
}
