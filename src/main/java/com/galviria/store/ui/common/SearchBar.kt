/*
 * Draws a pink bar under the status bar with a rounded field that looks like a search input but
 * cannot be typed into. Tapping the field opens the "searchResult" route. The layers are an outer
 * Box that sets the size, a pink Row, a rounded inner Box, and a clickable Row holding the icon
 * and the placeholder text.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.theme.Pink200
import com.galviria.store.ui.theme.Pink500

/**
 * Uses the NavController passed in by the caller. Its only effect is navigation, and its only
 * state is the remembered interaction source.
 */
@Composable
fun SearchBar(navController: NavController) {
    // statusBarsPadding comes before height, so the 50dp applies below the inset and the bar's
    // full height is the status bar inset plus 50dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp)
    ) {
        // Fills the 50dp area with Pink500. SpaceBetween changes little here, because the only
        // child is weighted and takes the whole width.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Pink500),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As the Row's only weighted child, weight(9f) gives this box all of the row's width,
            // its 10dp side padding included. The 30dp height is centred in the 50dp bar.
            Box(
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .background(Pink200, RoundedCornerShape(8.dp))
                    .height(30.dp)
                    .weight(9f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Remembered so the same source lasts across recompositions. Together with
                // indication = null it removes the tap ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // clickable comes after the padding, so taps on the 8dp/2dp padding edge of the
                // rounded box do nothing.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = {
                                navController.navigate("searchResult") {
                                    // launchSingleTop stops repeated taps from stacking another
                                    // searchResult entry when that route is already on top.
                                    launchSingleTop = true
                                }
                            }
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights 1 and 8 give the icon one ninth of the row and the text box
                    // eight ninths. A null contentDescription leaves the icon out of screen reader
                    // output.
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = null,
                        modifier = Modifier.weight(1f),
                        tint = Color.White
                    )
                    // fillMaxWidth cannot widen this box beyond its weighted share, because the
                    // Row sets its width from the weight.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 5.dp)
                            .weight(8f),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The text is a fixed string resource, and nothing here holds or edits a
                        // query.
                        Text(
                            text = stringResource(R.string.text_search_placeholder),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 18.sp,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }

}
