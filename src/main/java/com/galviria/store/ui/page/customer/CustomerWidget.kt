/*
 * Shows the app logo at 180 dp, followed by a full-width, centered, gray login note in 16 sp text.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.gray500

@Composable
fun LogoAndTextWidget() {
    // No container is emitted around the image and text, so the caller's layout decides how the
    // two are arranged. The null description makes accessibility services treat the logo as
    // decorative.
    Image(
        painter = painterResource(R.drawable.logo),
        contentDescription = null,
        modifier = Modifier.size(180.dp)
    )
    Text(
        stringResource(R.string.text_login_note),
        Modifier.fillMaxWidth(),
        color = gray500,
        textAlign = TextAlign.Center,
        fontSize = 16.sp
    )
}
