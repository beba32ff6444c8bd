/*
 * Draws a labelled selector row that shows the currently chosen option and, when tapped, opens a
 * full-screen dialog with a panel of options anchored to the bottom. The only state held here is
 * whether that dialog is open. The selection itself is never stored: each composition reads it
 * from defaultValue and matches it against the options with ==. Picking an option reports its
 * value through optionClick and closes the dialog, so the caller must pass the new value back as
 * defaultValue before the row and the highlight change.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galviria.store.R
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500

/**
 * Generic over the option value type T, with defaultValue acting as the current selection. The
 * plain Int sizes are turned into dp or sp where they are used. The optionFontColor,
 * optionBackgroundColor and selected* colours apply only to the dialog rows, and backgroundColor
 * applies only to the collapsed row.
 */
@Composable
fun <T> DropDownMenu(
    label: String,
    fontColor: Color = FontColor,
    valueColor: Color = Pink500,
    fontSize: Int = 14,
    backgroundColor: Color = Gray220,
    optionFontColor: Color = Color.Black,
    optionBackgroundColor: Color = Gray220,
    selectedOptionFontColor: Color = Pink500,
    selectedOptionBackgroundColor: Color = Gray200,
    height: Int = 40,
    horizontalPadding: Int = 8,
    defaultValue: T,
    showArrow: Boolean = true,
    optionsList: List<DropDownMenuOption<T>>,
    optionClick: (T) -> Unit
) {
    // Remembered across recompositions so the dialog stays open while the caller recomposes, for
    // example after optionClick changes its own state.
    var expanded by remember { mutableStateOf(false) }

    // Shared with the clickable below, whose indication is null, so tapping the row opens the
    // dialog without a ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .background(backgroundColor)
            .height(height.dp)
    ) {
        // The whole padded row is the tap target, with the label pushed to the start and the value
        // group pushed to the end by SpaceBetween.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = horizontalPadding.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { expanded = true },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = fontColor,
                fontSize = fontSize.sp
            )

            Row(
                modifier = Modifier.fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An image is shown only when the option matching defaultValue also has a non-null
                // image. If no option matches, or the match has no image, nothing is drawn and
                // only the 5 dp spacer precedes the text.
                val displayTextItem = optionsList.find {
                    it.value == defaultValue && it.image != null
                }

                displayTextItem?.let {
                    Image(
                        painter = displayTextItem.image as Painter,
                        contentDescription = displayTextItem.text,
                        modifier = Modifier.size(26.dp, 16.dp)
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(5.dp)
                )

                // This is a separate lookup from the one above, so the text still appears when the
                // matching option has no image. With no match the value text is left out and only
                // the arrow (if enabled) remains.
                val optionText = optionsList.find { it.value == defaultValue }

                optionText?.let {
                    Text(
                        text = it.text,
                        color = valueColor,
                        fontSize = (fontSize - 1).sp
                    )
                }

                // The spacer is inside this branch, so hiding the arrow does not leave a trailing
                // 5 dp gap after the value text.
                if (showArrow) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(5.dp)
                    )

                    Icon(
                        imageVector = Icons.Outlined.KeyboardArrowDown,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = valueColor
                    )
                }
            }
        }

        // The dialog content enters composition only while expanded is true. Anything remembered
        // inside it, such as the list scroll state, therefore starts fresh on every opening.
        if (expanded) {
            // Turning off the platform default width lets the content fill the screen, so the
            // full-size Box below can catch taps outside the panel. onDismissRequest covers back
            // presses and other dismissals the platform reports.
            Dialog(
                onDismissRequest = { expanded = false },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { expanded = false } // фон закрывает по клику
                ) {
                    // Height is bounded between 200 and 600 dp and the panel is aligned to the
                    // bottom. Padding is applied before the clip and background, so it shows as a
                    // transparent margin around the rounded panel.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 200.dp, max = 600.dp)
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(Gray220)
                            .align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Fixed 60 dp header that repeats the label, with a 1 dp divider drawn
                        // along its bottom edge.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(Gray200),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = label,
                                color = Gray500,
                                fontSize = 16.sp,
                                textAlign = TextAlign.Center
                            )
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(Gray300)
                                    .align(Alignment.BottomCenter)
                            )
                        }

                        // With an empty list the panel holds only the header and the Cancel
                        // button, and no scroll state is created.
                        if (optionsList.isNotEmpty()) {
                            // The result is -1 when defaultValue matches no option, and it is also
                            // -1 only for the first match if several options share a value.
                            val selectedIndex = optionsList.indexOfFirst { it.value == defaultValue }
                            // Starting one row above the selection keeps one option visible above
                            // the highlighted one. For example, a selection at index 5 opens with
                            // index 4 first. At index 0, or with no match, the value is -1 or -2,
                            // which coerceAtLeast turns into 0.
                            val scrollToIndex = selectedIndex - 1
                            // Only the initial position is set, so later changes to defaultValue
                            // while the dialog is open do not scroll the list.
                            val listState = rememberLazyListState(initialFirstVisibleItemIndex = scrollToIndex.coerceAtLeast(0))

                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 0.dp, max = 400.dp),
                                state = listState
                            ) {
                                // The list is capped at 400 dp. Beyond roughly six or seven 60 dp
                                // rows it scrolls inside the panel rather than growing it.
                                itemsIndexed(optionsList) { _, item ->
                                    val isSelected = item.value == defaultValue
                                    val backgroundColor =
                                        if (isSelected) selectedOptionBackgroundColor else optionBackgroundColor
                                    val textColor =
                                        if (isSelected) selectedOptionFontColor else optionFontColor
                                    // This local fontSize shadows the parameter, so row text is
                                    // fixed at 19 sp when selected and 18 sp otherwise, whatever
                                    // fontSize the caller passed. The same == test on defaultValue
                                    // highlights every option that shares the selected value.
                                    val fontSize = if (isSelected) 19 else 18
                                    val fontWeight =
                                        if (isSelected) FontWeight.Bold else FontWeight.Normal

                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(60.dp)
                                            .background(backgroundColor)
                                            .clickable {
                                                // The callback runs before the dialog closes, so the
                                                // caller sees the choice while the dialog is still
                                                // composed. Choosing the already selected option
                                                // still fires the callback.
                                                optionClick(item.value)
                                                expanded = false
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Text(
                                            text = item.text,
                                            color = textColor,
                                            fontSize = fontSize.sp,
                                            fontWeight = fontWeight,
                                            textAlign = TextAlign.Center
                                        )
                                        // Blank secondary text is skipped. When present, it is
                                        // pinned to the right edge with 20 dp end padding, while
                                        // the main text stays centred over the full width, so long
                                        // main text can overlap it.
                                        if (item.attachedText.isNotBlank()) {
                                            Text(
                                                text = item.attachedText,
                                                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 20.dp),
                                                color = textColor,
                                                fontSize = 16.sp,
                                                fontWeight = FontWeight.Normal,
                                                textAlign = TextAlign.Right,
                                            )
                                        }
                                        // A divider under every row, including the last one, which
                                        // sits directly above the Cancel button.
                                        Spacer(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(1.dp)
                                                .background(Gray300)
                                                .align(Alignment.BottomCenter)
                                        )
                                    }
                                }
                            }
                        }

                        // Closes the dialog without calling optionClick, leaving the caller's
                        // selection untouched.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(Gray200)
                                .clickable {
                                    expanded = false
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(id = R.string.button_cancel),
                                color = Gray500,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            }
        }
    }
}
