/*
 * A reusable Compose button that shows its text and, when tapped, opens a full-width dialog
 * listing options to choose from. The dialog's panel sits at the bottom of the screen and holds a
 * header label, a scrollable list and a cancel row. One remembered `expanded` flag drives
 * everything: the button sets it, and every way out of the dialog clears it. The current selection
 * is never stored here; it comes in through `defaultValue` and goes out through `optionClick`.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galviria.store.R
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray220
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.orange400
import com.galviria.store.ui.theme.pink500

/**
 * The row whose value equals `defaultValue` is highlighted, so the caller must pass back the newly
 * chosen value after `optionClick` for the highlight to move. `fontSize` is read as sp and
 * `buttonHeight` as dp. `label`, the header text, defaults to the button text.
 */
@Composable
fun <T> DropDownButton(
    buttonContent: String,
    contentColor: Color = Color.White,
    fontSize: Int = 14,
    backgroundColor: Color = orange400,
    borderColor: Color = orange400,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    label: String = buttonContent,
    optionFontColor: Color = Color.Black,
    optionBackgroundColor: Color = gray220,
    selectedOptionFontColor: Color = pink500,
    selectedOptionBackgroundColor: Color = gray200,
    buttonHeight: Int = 30,
    defaultValue: T,
    optionsList: List<DropDownMenuOption<T>>,
    optionClick: (T) -> Unit
) {
    // Held with `remember` only, so it resets to closed whenever this composable leaves the
    // composition.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        // The button only opens the dialog; it never changes the selection or calls `optionClick`.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(buttonHeight.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                contentColor = contentColor
            ),
            border = BorderStroke(1.dp, borderColor),
            contentPadding = contentPadding,
            onClick = {
                expanded = true
            }
        ) {
            // The button always shows `buttonContent` as given, not the selected option's text, so
            // a caller who wants the choice shown must pass it in.
            Text(
                text = buttonContent,
                fontSize = fontSize.sp,
                textAlign = TextAlign.Center
            )
        }


        // The dialog exists only while `expanded` is true; clearing the flag removes it on the
        // next recomposition.
        if (expanded) {
            // With `usePlatformDefaultWidth` false, the dialog can span the full screen width,
            // which lets the outer Box below fill the whole screen.
            Dialog(
                onDismissRequest = { expanded = false },
                properties = DialogProperties(
                    usePlatformDefaultWidth = false
                )
            ) {
                // Covers the whole screen, so a tap outside the bottom panel reaches this
                // clickable and closes the dialog.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            // This only closes the dialog; `optionClick` is not called, so the
                            // selection stays as it was.
                            expanded = false
                        }
                ) {
                    // `padding` comes before `clip` and `background`, so the rounded gray panel is
                    // inset 16dp at the sides and 10dp top and bottom. Worked sizes: header 60 +
                    // list at most 400 + footer 60 + padding 20 = 540, which fits under the 600
                    // maximum. With an empty list, the 200 minimum minus 20 padding leaves 180, so
                    // SpaceBetween puts 60dp of gap between the header and the footer.
                    Column(
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 200.dp, max = 600.dp)
                            .padding(
                                horizontal = 16.dp,
                                vertical = 10.dp
                            )
                            .clip(RoundedCornerShape(20.dp))
                            .background(gray220)
                            .align(Alignment.BottomCenter),
                    ) {
                        // A fixed 60dp header. The Spacer inside is aligned to the bottom edge, so
                        // it draws a divider over the header rather than adding height.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(gray200),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = label,
                                fontSize = 16.sp,
                                color = gray500,
                                textAlign = TextAlign.Center
                            )

                            // Divider line
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(gray300)
                                    .align(Alignment.BottomCenter)
                            )
                        }

                        // List
                        if (optionsList.isNotEmpty()) {
                            // `indexOfFirst` matches with `==`. It returns -1 when no option
                            // equals `defaultValue`, which the coercion below turns into index 0.
                            // Examples: a selected index of 5 makes row 4 the first visible row,
                            // and index 0 gives -1, which becomes 0. If several options share a
                            // value, the first one decides where the list starts.
                            val selectedValuePosition =
                                optionsList.indexOfFirst { it.value == defaultValue }

                            // Start scrolled so the selected option sits one row below the top
                            val listState = rememberLazyListState(
                                initialFirstVisibleItemIndex = (selectedValuePosition - 1).coerceAtLeast(
                                    0
                                )
                            )

                            // Capping the list at 400dp keeps the header and footer on screen
                            // however many options there are; anything past the cap scrolls.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 0.dp, max = 400.dp),
                                state = listState
                            ) {
                                // Every row is tested on its own, so options with equal values are
                                // all highlighted.
                                itemsIndexed(optionsList) { _, item ->
                                    val isSelected = item.value == defaultValue

                                    // Each row is 60dp tall, and its background, text colour, size
                                    // and weight all switch on `isSelected`.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(60.dp)
                                            .background(
                                                if (isSelected) selectedOptionBackgroundColor else optionBackgroundColor
                                            )
                                            .clickable {
                                                // The callback runs before the dialog closes.
                                                // Tapping the option that is already selected still
                                                // calls it.
                                                optionClick(item.value)
                                                expanded = false
                                            },
                                        contentAlignment = Alignment.Center
                                    ) {


                                        // Selected rows use text one sp larger, in bold, to set
                                        // them apart along with the colour change.
                                        Text(
                                            text = item.text,
                                            color = if (isSelected) selectedOptionFontColor else optionFontColor,
                                            fontSize = if (isSelected) 19.sp else 18.sp,
                                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                                            textAlign = TextAlign.Center
                                        )

                                        // Divider line
                                        Spacer(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(1.dp)
                                                .background(gray300)
                                                .align(Alignment.BottomCenter)
                                        )
                                    }
                                }
                            }
                        }

                        // Footer button (Cancel)
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(gray200)
                                .clickable {
                                    // Same effect as tapping outside or a back dismissal: the
                                    // dialog closes and no callback runs.
                                    expanded = false
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The label comes from the app's string resources, so it follows the
                            // device language.
                            Text(
                                text = stringResource(id = R.string.button_cancel),
                                color = gray500,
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
