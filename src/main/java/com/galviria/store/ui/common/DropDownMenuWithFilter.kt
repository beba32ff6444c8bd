/*
 * Draws a rounded one-line field that shows the option whose value equals defaultValue. Tapping it
 * opens a full-width dialog that lists every entry of optionsList. The composable keeps no
 * selection of its own: tapping a row hands that row's value to optionClick, and the field changes
 * only after the caller passes the value back as defaultValue. Two remembered states are shared by
 * the field and the dialog. expanded decides whether the dialog is in the composition, and
 * currentFilter holds the text typed into the dialog's input box until an option is picked.
 */
package com.galviria.store.ui.common

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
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
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500

/**
 * Generic over the option value type T, and options are matched by equals against defaultValue. If
 * no option matches, the field shows no option text or image, and the list opens scrolled to the
 * top. height, padding and fontSize are plain numbers that the body turns into dp and sp. position
 * is compared only with the exact string "start"; any other value uses the right-aligned layout.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun <T> DropDownMenuWithFilter(
    enable: Boolean = true,
    label: String,
    fontColor: Color = com.galviria.store.ui.theme.fontColor,
    height: Int = 40,
    padding: Int = 8,
    fontSize: Int = 14,
    selectedFontColor: Color = pink500,
    backgroundColor: Color = gray220,
    position: String = "end",
    optionFontColor: Color = Color.Black,
    optionBackgroundColor: Color = gray220,
    selectedOptionFontColor: Color = pink500,
    selectedOptionBackgroundColor: Color = gray200,
    defaultValue: T,
    showIcon: Boolean = true,
    optionsList: List<DropDownMenuOption<T>>,
    optionClick: (value: T) -> Unit
) {
    // The State object itself is kept rather than delegated, so the trigger row, the dialog's
    // dismiss paths and each option row all write the same value through expanded.value.
    var expanded = remember { mutableStateOf(false) }
    // Lives outside the dialog, so typed text survives closing by cancel, by an outside tap or by
    // the back gesture. Only picking an option resets it to an empty string.
    var currentFilter = remember {
        mutableStateOf("")
    }
    // The clip comes before the background, so the background fill follows the 5dp rounded
    // corners. The height is the height argument in dp, 40dp by default.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(5.dp))
            .background(backgroundColor)
            .height(height.dp)
    ) {

        // The clickable has no indication, so taps give no ripple. When enable is false, the row
        // ignores taps and the dialog can never open.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = padding.dp)
                .clickable(indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    enabled = enable){
                    // Only opens. Closing is handled inside the dialog.
                    expanded.value = true
                }) {

            // Three layouts follow: a label on the left with the selection on the right; a blank
            // label with position "start", selection on the left; or a blank label with the
            // selection pushed to the right.
            if(label.isNotBlank()){
                // SpaceBetween on the parent row puts this label at the start and the following
                // inner row at the end.
                Text(label, color = fontColor, fontSize = fontSize.sp)
                Row(
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // The image is looked up separately from the text, so an option with text but
                    // no image shows only its text.
                    optionsList.firstOrNull { it.value == defaultValue && it.image != null }?.let {
                        Image(
                            painter = it.image as Painter,
                            contentDescription = it.text,
                            modifier = Modifier.size(26.dp)
                        )
                    }

                    // This 5dp gap is drawn even when no image is shown.
                    Spacer(modifier = Modifier
                        .fillMaxHeight()
                        .width(5.dp))

                    // Drawn 1sp smaller than the label, for example 13sp when fontSize is 14.
                    optionsList.firstOrNull { it.value == defaultValue }?.let {
                        Text(
                            text = it.text,
                            color = selectedFontColor,
                            fontSize = (fontSize - 1).sp
                        )
                    }

                    // When showIcon is false, the arrow and its leading gap are both skipped, so
                    // the text ends flush with the right padding.
                    if(showIcon){
                        Spacer(modifier = Modifier
                            .fillMaxHeight()
                            .width(5.dp))

                        Icon(
                            Icons.Filled.ArrowDropDown,
                            null,
                            tint = selectedFontColor,
                            modifier = Modifier.size(20.dp)
                        )
                    }
                }
            }else{
                // Only the exact lowercase string "start" selects this layout.
                if(position == "start") {
                    // The weights 8 and 2 split the row's width between this group and the arrow
                    // box. For example, on a 300dp-wide inner row the selection gets 240dp and the
                    // arrow box gets 60dp. Unlike the other layouts, this one uses the full
                    // fontSize for the text.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .weight(8f)
                        .fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start) {
                        optionsList.firstOrNull { it.value == defaultValue && it.image != null }?.let {
                            Image(
                                painter = it.image as Painter,
                                contentDescription = it.text,
                                modifier = Modifier
                                    .size(26.dp)
                                    .padding(start = 5.dp)
                            )
                        }

                        Spacer(modifier = Modifier
                            .fillMaxHeight()
                            .width(5.dp))

                        optionsList.firstOrNull { it.value == defaultValue }?.let {
                            Text(
                                text = it.text,
                                color = selectedFontColor,
                                fontSize = fontSize.sp
                            )
                        }
                    }

                    // The arrow is pinned to the right edge of its fifth of the row. It is drawn
                    // in this layout whatever showIcon is.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(2f)
                            .fillMaxHeight()){
                        Icon(
                            Icons.Filled.ArrowDropDown,
                            null,
                            tint = selectedFontColor,
                            modifier = Modifier
                                .size(20.dp)
                                .align(alignment = Alignment.CenterEnd)
                        )
                    }
                }else {
                    // With SpaceBetween, this leading spacer pins the start edge, so the following
                    // group lands at the right end of the row.
                    Spacer(modifier = Modifier
                        .width(5.dp)
                        .fillMaxHeight())

                    // Same content as the labelled layout, so a blank label without "start" looks
                    // like that layout minus the label.
                    Row(
                        modifier = Modifier.fillMaxHeight(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.End
                    ) {
                        optionsList.firstOrNull { it.value == defaultValue && it.image != null }?.let {
                            Image(
                                painter = it.image as Painter,
                                contentDescription = it.text,
                                modifier = Modifier.size(26.dp)
                            )
                        }

                        Spacer(modifier = Modifier
                            .fillMaxHeight()
                            .width(5.dp))
                        // Again 1sp below fontSize, matching the labelled layout.
                        optionsList.firstOrNull { it.value == defaultValue }?.let {
                            Text(
                                text = it.text,
                                color = selectedFontColor,
                                fontSize = (fontSize - 1).sp,
                            )
                        }

                        // showIcon is honoured here, as in the labelled layout.
                        if(showIcon){
                            Spacer(modifier = Modifier
                                .fillMaxHeight()
                                .width(5.dp))

                            Icon(
                                Icons.Filled.ArrowDropDown,
                                null,
                                tint = selectedFontColor,
                                modifier = Modifier.size(20.dp)
                            )
                        }
                    }
                }
            }

        }

        // The dialog exists only while expanded is true. Its content, including the list's scroll
        // state, is therefore created anew on each opening.
        if (expanded.value) {
            // Turning off the platform default width lets the dialog content span the whole screen
            // width. onDismissRequest handles back and other system dismissals but keeps
            // currentFilter.
            Dialog(onDismissRequest = { expanded.value = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
                // Fills the screen, so a tap anywhere that no child click handler takes closes the
                // dialog.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            expanded.value = false
                        }
                ) {
                    // The sheet is 600dp high and anchored to the bottom. The vertical padding
                    // leaves 580dp inside, which is exactly the 120dp header plus the 400dp list
                    // plus the 60dp cancel bar. If optionsList is empty, SpaceBetween pushes the
                    // header to the top and the cancel bar to the bottom.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(600.dp)
                            .padding(horizontal = 16.dp, vertical = 10.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(gray220)
                            .align(Alignment.BottomCenter),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Two 60dp bands: the title and the input box.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                            // The empty clickable takes taps on the title band, so they do not
                            // reach the full-screen box behind and close the dialog.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .background(gray200)
                                    .clickable { },
                                contentAlignment = Alignment.Center
                            ){
                                // This shows the same label passed to the field. With a blank
                                // label, the band is plain gray.
                                Text(text = label, color = gray500, fontSize= 16.sp, textAlign = TextAlign.Center)

                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(gray300)
                                        .align(Alignment.BottomCenter))
                            }

                            // Each band draws its own 1dp bottom divider with a Spacer aligned to
                            // the box's bottom edge.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .background(gray200),
                                contentAlignment = Alignment.CenterStart
                            ){
                                Row(modifier = Modifier
                                    .fillMaxSize()
                                    .background(gray200),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // May be null when no keyboard controller is available. The
                                    // safe call in onDone then simply does nothing.
                                    val controller = LocalSoftwareKeyboardController.current
                                    val textStyle = TextStyle(color = gray500, fontSize = 18.sp)

                                    // Input box
                                    BasicTextField(
                                        value = currentFilter.value,
                                        onValueChange = { newText ->
                                            currentFilter.value = newText
                                        },
                                        modifier = Modifier
                                            .padding(horizontal = 16.dp)
                                            .border(
                                                1.dp,
                                                gray500,
                                                RoundedCornerShape(8.dp)
                                            )
                                            .background(Color.White, RoundedCornerShape(8.dp))
                                            .height(40.dp),
                                        textStyle = textStyle,
                                        keyboardActions = KeyboardActions(onDone = {
                                            controller?.hide()
                                        }),
                                        singleLine = true,
                                        cursorBrush = SolidColor(gray500),
                                        decorationBox = { innerTextField ->
                                            Box(contentAlignment = Alignment.CenterStart) {
                                                // Wrapping the field in a start-aligned Box centres
                                                // the text vertically within the 40dp border.
                                                innerTextField()
                                            }
                                        }
                                    )
                                }

                                Spacer(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(1.dp)
                                        .background(gray300)
                                        .align(Alignment.BottomCenter))
                            }
                        }

                        // Options Region
                        if(optionsList.isNotEmpty()) {
                            // Starts the list one row above the selected option, so the selection
                            // appears as the second visible row. Selected index 5 gives first
                            // visible index 4. Index 0 gives -1 and index 1 gives 0, both shown
                            // from the top. An unmatched defaultValue gives -2, which is clamped
                            // to 0 below.
                            val rememberState =
                                optionsList.indexOfFirst { it.value == defaultValue } - 1
                            // The initial index is read only when the state is first created.
                            // Because the dialog content is rebuilt on each opening, it follows
                            // the current defaultValue every time.
                            val lzState: LazyListState = rememberLazyListState(
                                if (rememberState > 0) rememberState else 0
                            )

                            // The fixed 400dp height makes long lists scroll inside the sheet.
                            // Short lists leave blank space above the cancel bar.
                            LazyColumn(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(400.dp),
                                state = lzState,
                                verticalArrangement = Arrangement.Top,
                            ) {
                                // contentType returns the same boolean for every row, so all rows
                                // share one content type for reuse.
                                itemsIndexed(
                                    items = optionsList.filter { it.text.contains(currentFilter.value, ignoreCase = true) },
                                    contentType = { _, _ -> optionsList.count() > 1 },
                                ) { _, option ->
                                    Box(modifier = Modifier
                                        .fillMaxWidth()
                                        .height(60.dp)
                                        .padding(
                                            horizontal = 0.dp,
                                            vertical = 1.dp
                                        )
                                        .background(
                                            if (defaultValue == option.value) selectedOptionBackgroundColor
                                            else optionBackgroundColor
                                        )
                                        .clickable(
                                            enabled = true,
                                            onClick = {
                                                optionClick(option.value)
                                                currentFilter.value = ""
                                                expanded.value = false
                                            })
                                    ) {
                                        // A 0.3dp line across the middle of the row. It is drawn
                                        // before the text, so the text paints over it. The row's
                                        // 1dp vertical padding comes before its background, which
                                        // leaves a thin strip of sheet colour between neighbouring
                                        // rows.
                                        Spacer(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(0.3.dp)
                                                .background(gray400)
                                                .align(Alignment.Center)
                                        )
                                        // option.align sets both the text alignment and where the
                                        // text sits in the row. null falls back to centred. Start
                                        // or Left puts it at the left, End or Right at the right,
                                        // and any other value centres it.
                                        Text(
                                            option.text,
                                            textAlign = if (option.align != null) option.align else TextAlign.Center,
                                            color = if (defaultValue == option.value) selectedOptionFontColor
                                            else optionFontColor,
                                            modifier = Modifier.align(
                                                if (option.align == TextAlign.Start || option.align == TextAlign.Left)
                                                    Alignment.CenterStart
                                                else if (option.align == TextAlign.End || option.align == TextAlign.Right)
                                                    Alignment.CenterEnd
                                                else Alignment.Center
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // button cancel
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(60.dp)
                                .background(gray200)
                                .clickable {
                                    // Closes without calling optionClick and without clearing
                                    // currentFilter, so the next opening shows the same typed
                                    // text.
                                    expanded.value = false
                                },
                            contentAlignment = Alignment.Center
                        ){
                            // The caption comes from the app's string resources, so it follows the
                            // device locale.
                            Text(
                                text = stringResource(id = R.string.button_cancel),
                                color = gray500,
                                fontSize= 18.sp,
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
