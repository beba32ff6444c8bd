/*
 * Wraps composable content in MaterialTheme, picking the dark or light palette from the darkTheme
 * flag and pairing it with Typography and Shapes from the sibling files.
 */
package com.galviria.store.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Each palette sets only these four slots, so the two modes differ only in the library defaults
 * for every other slot.
 */
private val DarkColorPalette = darkColors(
    primary = Pink500,
    primaryVariant = Pink200,
    secondary = Pink500,
    background = Pink500
)

private val LightColorPalette = lightColors(
    primary = Pink500,
    primaryVariant = Pink200,
    secondary = Pink500,
    background = Pink500
)

/**
 * darkTheme defaults to the system setting read during composition, and callers can pass a value
 * to force either mode.
 */
@Composable
fun MicAPPTheme(
    darkTheme : Boolean = isSystemInDarkTheme(),

    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
