/*
 * Declares the app's fixed colour palette as top-level Compose Color constants, each written as a
 * 32-bit ARGB literal whose alpha byte is 0xFF, so every colour is opaque. ThemeKt reads Pink500
 * and Pink200 directly to build its Material palettes. The names at the end of the file point at
 * existing constants rather than holding new values.
 */
package com.galviria.store.ui.theme

import androidx.compose.ui.graphics.Color

val FontColor = Color(0xFF757575)
val FontColor2 = Color(0xFF000000)
val FontColor3 = Color(0xFF9E9E9E)


val Pink80 = Color(0xFFFFF5F8)
val Pink100 = Color(0xFFFFEEF2)
val Pink110 = Color(0xFFFFF0F1)
val Pink130 = Color(0xFFFFDEE2)
val Pink150 = Color(0xFFFDD2DC)
val Pink180 = Color(0xFFFFD0E3)
val Pink200 = Color(0xFFFFC7D5)
val Pink300 = Color(0xFFF89FB4)
val Pink350 = Color(0xFFFF768D)
val Pink500 = Color(0xFFF96185)
/**
 * Pink600 holds the same literal as Pink500, so the two compare equal, but editing one leaves the
 * other unchanged.
 */
val Pink600 = Color(0xFFF96185)

val Gray100 = Color(0xFFF9F9F9)
val Gray200 = Color(0xFFF8F8F8)

val Gray210 = Color(0xFFF4F4F4)
val Gray220 = Color(0xFFF1F1F1)
val Gray240 = Color(0xFFE5E5E5)
val Gray300 = Color(0xFFD8D8D8)
val Gray350 = Color(0xFFCCCCCC)
val Gray400 = Color(0xFFA6A6A6)
val Gray450 = Color(0xFF979797)
val Gray500 = Color(0xFF6F6F6F)

val Red300 = Color(0xFFFF4849)
val Red400 = Color(0xFFFF0000)
val Red500 = Color(0xFFDA3B3B)
val Red600 = Color(0xFFAD3257)

val Blue200 = Color(0xFFB3D1F0)
val Blue300 = Color(0xFF1998E4)
val Blue500 = Color(0xFF3A8BBB)
val Blue590 = Color(0xFF32CACB)
val Blue600 = Color(0xFF00BCD4)
val Blue650 = Color(0xFF2A6DB1)
val Blue700 = Color(0xFF6685B8)

val Orange200 = Color(0xFFF6BE29)
val Orange300 = Color(0xFFFFAE02)
val Orange400 = Color(0xFFFF9800)
val Orange410 = Color(0xFFFF9A51)
val Orange500 = Color(0xFFA76402)

val Green200 = Color(0xFF00D06D)
val Green300 = Color(0xFF94B447)
val Green400 = Color(0xFF5D6E1E)
val Green500 = Color(0xFF065F0A)

val Cyan300 = Color(0xFF38CBCC)
val Yellow100 = Color(0xFFFFFDF0)
val Yellow200 = Color(0xFFFFEB3B)

/**
 * StatusBarColor copies Pink500's value when it is initialised. ThemeKt names Pink500 directly, so
 * changing this alias does not affect the theme.
 */
val StatusBarColor = Pink500

/**
 * Gray800 and Pink700 are new shades in the numbering above; Primary is the theme's primary colour
 * and FontColor1 the first of FontColor, FontColor2 and FontColor3.
 */
val Gray800 = Color(0xFF323232)
val Pink700 = Color(0xFFD94469)
/**
 * The palettes in ThemeKt use Pink500 directly, so repointing Primary alone does not recolour
 * MaterialTheme.
 */
val Primary = Pink500
/**
 * Top-level properties in one file initialise in textual order, so this alias relies on FontColor
 * being declared above it.
 */
val FontColor1 = FontColor

