/*
 * Composable building blocks for clickable UI: a wrapper that drops repeated clicks, two
 * full-width text buttons (filled tonal and outlined) sharing defaults for height, font, corners
 * and colours, and a ripple-free clickable box for image content. The wrapper remembers the last
 * accepted click time across recompositions, so it must be called during composition and its
 * returned lambda handed to a button's onClick. Both text buttons put their own sizing before the
 * caller's modifier.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.pink500

/**
 * Wraps [onClick] so that clicks arriving within [delayMillis] of the last accepted click are ignored.
 */
@Composable
fun doubleClickPrevention(
    delayMillis: Long = 1000L,
    onClick: () -> Unit,
): () -> Unit {
    // Starting at 0 means the first click is always accepted, since the current epoch time is far
    // above delayMillis.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    return {
        val currentTime = System.currentTimeMillis()
        // Strict comparison: with a 1000 ms delay and the last accepted click at 5000, a click at
        // 6000 is ignored and one at 6001 runs. Ignored clicks never update the timestamp, so the
        // window counts from the last accepted click.
        if (currentTime - delayMillis > lastClickTime.longValue) {
            onClick()
            lastClickTime.longValue = currentTime
        }
    }
}

/**
 * The disabled colours default to the enabled ones, so a disabled button looks the same unless
 * callers pass other colours.
 */
@Composable
fun BasicFilledTonalButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Int = 50,
    fontSize: Int = 18,
    fontWeight: Int = 600,
    contentColor: Color = Color.White,
    disabledContentColor: Color = contentColor,
    containerColor: Color = pink500,
    disabledContainerColor: Color = containerColor,
    cornerRadius: Int = 16,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(cornerRadius.dp)
    val colors = ButtonDefaults.filledTonalButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
    // The fixed height and full width come before the caller's modifier, so a size in modifier
    // cannot override them. A size there can only stay within those bounds.
    FilledTonalButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .then(modifier),
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(horizontal = 5.dp)
    ) {
        // FontWeight accepts only 1 to 1000, so fontWeight must stay in that range; the default
        // 600 is semi-bold.
        Text(
            text = buttonText,
            fontSize = fontSize.sp,
            fontWeight = FontWeight(fontWeight)
        )
    }
}

@Composable
fun BasicOutlinedButton(
    buttonText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Int = 50,
    fontSize: Int = 18,
    fontWeight: Int = 600,
    contentColor: Color = Color.White,
    disabledContentColor: Color = contentColor,
    containerColor: Color = pink500,
    disabledContainerColor: Color = containerColor,
    borderWidth: Int = 1,
    borderColor: Color = pink500,
    disabledBorderColor: Color = gray400,
    cornerRadius: Int = 16,
    onClick: () -> Unit,
) {
    // The border is not part of the outlined button colours, so its enabled or disabled colour is
    // chosen here from the enabled flag.
    val border = BorderStroke(borderWidth.dp, if (enabled) borderColor else disabledBorderColor)
    val shape = RoundedCornerShape(cornerRadius.dp)
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
    // Unlike the tonal button, this keeps the default content padding.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .then(modifier),
        enabled = enabled,
        shape = shape,
        colors = colors,
        border = border
    ) {
        Text(
            text = buttonText,
            fontSize = fontSize.sp,
            fontWeight = FontWeight(fontWeight)
        )
    }
}

/**
 * Each call remembers its own interaction source unless the caller passes one in, for example to
 * watch press state.
 */
@Composable
fun BasicImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
    content: @Composable () -> Unit
) {
    // A null indication shows no ripple. Role.Button still reports the box as a button to
    // accessibility services. Since clickable comes first, the caller's modifier padding and size
    // fall inside the click area.
    Box(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick
        ).then(modifier),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
