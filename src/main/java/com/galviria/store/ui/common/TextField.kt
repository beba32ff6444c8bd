/*
 * Builds a styled text input on Compose's BasicTextField. CustomTextField holds the value and the
 * edit callback, and its decorationBox wraps the editable field in a bordered Surface with rounded
 * corners. The Surface's content is CustomTextFieldContent, which lays out optional icons, a
 * placeholder label and the field in one row. The textFieldColorChange flag is read in both
 * functions, choosing the second border colour and the second background colour together. Sizes
 * arrive as plain Ints and become dp or sp where they are used.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink500

/**
 * The field is controlled: it shows only textValue, so the caller must store what onValueChange
 * delivers or typing will seem to do nothing. textFieldBackground2 and textFieldBorderColor2
 * default to the first colours, so turning on textFieldColorChange changes nothing visible unless
 * second colours are passed. labelTextFontSize defaults to textFontSize and cursorColor to
 * textColor.
 */
@Composable
fun CustomTextField(
    textValue: String,
    enabled: Boolean = true,
    textFieldHeight: Int = 56,
    textFieldColorChange: Boolean = false,
    textFieldBackground1: Color = Color.White,
    textFieldBackground2: Color = textFieldBackground1,
    textFieldBorderWidth: Int = 1,
    textFieldBorderColor1: Color = pink500,
    textFieldBorderColor2: Color = textFieldBorderColor1,
    textFieldRoundedCorner: Int = 16,
    textRowHeight: Int = 24,
    textFontSize: Int = 16,
    textColor: Color = fontColor,
    labelText: String = "",
    labelTextColor: Color = gray400,
    labelTextFontSize: Int = textFontSize,
    //image at start
    displayStartImage: Boolean = false,
    startIconImage: Painter? = null,
    //image at end
    displayEndImage: Boolean = false,
    endIconImage: Painter? = null,
    singleLine: Boolean = true,
    showText: Boolean = true,
    cursorColor: Color = textColor,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    modifier: Modifier = Modifier,
    onEndIconClick: () -> Unit = { },
    onValueChange: (String) -> Unit
) {

    // With showText false, each character is drawn masked. Only the display changes; onValueChange
    // still receives the real text.
    val visualTransformation = if (showText)
        VisualTransformation.None
    else
        PasswordVisualTransformation()

    // The caller's modifier goes on the BasicTextField itself, while the Surface inside always
    // fills the available width at a fixed textFieldHeight, 56 dp by default.
    BasicTextField(
        value = textValue,
        modifier = Modifier.then(modifier),
        enabled = enabled,
        readOnly = false,
        textStyle = TextStyle(
            color = textColor,
            fontSize = textFontSize.sp
        ),
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        onValueChange = onValueChange,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(textFieldHeight.dp)
                    .padding(horizontal = 0.dp, vertical = 0.dp),
                shape = RoundedCornerShape(textFieldRoundedCorner.dp),
                border = BorderStroke(
                    width = textFieldBorderWidth.dp,
                    color = if (textFieldColorChange) textFieldBorderColor2 else textFieldBorderColor1
                )
            ) {
                // The arguments are positional and background2 comes before background1, matching
                // the order of CustomTextFieldContent's parameters. Both are Colors, so reordering
                // either signature would swap them without a compile error.
                CustomTextFieldContent(
                    textFieldColorChange,
                    textFieldBackground2,
                    textFieldBackground1,
                    textRowHeight,
                    displayStartImage,
                    startIconImage,
                    displayEndImage,
                    endIconImage,
                    textValue,
                    onEndIconClick,
                    labelTextFontSize,
                    labelText,
                    labelTextColor,
                    innerTextField
                )
            }
        })
}

/**
 * The inside of CustomTextField's outline: the start icon, the label while the field is empty with
 * the text over it, and the end icon, which calls onEndIconClick when tapped.
 */
@Composable
fun CustomTextFieldContent(
    textFieldColorChange: Boolean,
    textFieldBackground2: Color,
    textFieldBackground1: Color,
    textRowHeight: Int,
    displayStartImage: Boolean,
    startIconImage: Painter?,
    displayEndImage: Boolean,
    endIconImage: Painter?,
    textValue: String,
    onEndIconClick: () -> Unit,
    labelTextFontSize: Int,
    labelText: String,
    labelTextColor: Color,
    innerTextField: @Composable () -> Unit
) {
    // The background is applied before the padding, so the fill also covers the 16 dp horizontal
    // inset.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(if (textFieldColorChange) textFieldBackground2 else textFieldBackground1)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An icon needs both the flag and a painter. With the flag on but a null painter, neither
        // the icon nor its 8 dp spacer is drawn.
        if (displayStartImage && startIconImage != null) {
            Image(painter = startIconImage, contentDescription = null, modifier = Modifier.size(textRowHeight.dp))
            Spacer(modifier = Modifier.width(8.dp))
        }
        // weight(1f) gives the text box all the width the icons leave, which pushes the end icon
        // to the row's far edge.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(textRowHeight.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The label acts as a placeholder: with textValue "" it shows, and after typing "a" it
            // disappears.
            if (textValue.isEmpty()) {
                Text(text = labelText, color = labelTextColor, fontSize = labelTextFontSize.sp)
            }
            // Drawn after the label, so the text and cursor sit on top of it within the Box.
            innerTextField()
        }
        // Unlike the start icon, the end icon has no spacer and sits directly against the text
        // box.
        if (displayEndImage && endIconImage != null) {
            Image(
                painter = endIconImage,
                contentDescription = null,
                modifier = Modifier
                    .size(textRowHeight.dp)
                    .clickable { onEndIconClick() }
            )
        }
    }
}
