package com.galviria.store.ui.page.customer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500

/**
 * Settings row that shows either an update button or the version text, never both; showButton
 * decides which. Sizes are plain Ints turned into dp and sp here, so callers pass numbers, not
 * units.
 */
@Composable
fun CheckUpdateWidget(
    height: Int = 50,
    textColor: Color = fontColor,
    textSize: Int = 18,
    // 版本号当有更新时ui会改变。
    versionColor: Color = fontColor,
    versionSize: Int = 15,
    showButton: Boolean,
    checkVersion: () -> Unit,
    goGooglePlay: () -> Unit
) {
    val buttonSource = remember { MutableInteractionSource() }
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .clickable(
                buttonSource,
                null,
                onClick = { checkVersion() }
            )
    ) {
        Text(text = stringResource(id = R.string.text_my_update_check), color = textColor, fontSize = textSize.sp)
        // When showButton is true, only the button reacts to its own tap with goGooglePlay; a tap
        // elsewhere on the row still calls checkVersion.
        if (showButton) {
            Button(
                onClick = { goGooglePlay() },
                modifier = Modifier
                    .height(30.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = pink500,
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(
                    start = 10.dp,
                    top = 0.dp,
                    end = 10.dp,
                    bottom = 0.dp
                )
            ) {
                    Text(text = stringResource(id = R.string.text_update_content))
            }
        } else {
            Row (
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxHeight()
            ){
                // The version string is fixed text, so it does not follow the installed build; one
                // line with ellipsis keeps a long value from wrapping the 50dp row.
                Text(
                    text = "V2.14.3",
                    color = versionColor,
                    fontSize = versionSize.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

        }

    }
}
