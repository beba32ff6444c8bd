/*
 * Gives each theme colour a second, lower-case top-level name holding the same value. A colour
 * changes only through its capitalised original, which these copy when this file's class loads.
 */
package com.galviria.store.ui.theme

/**
 * The same colours under the lower-case names that the screens import.
 */
val fontColor = FontColor
val fontColor3 = FontColor3
val pink80 = Pink80
val pink100 = Pink100
val pink110 = Pink110
val pink150 = Pink150
val pink180 = Pink180
val pink200 = Pink200
val pink300 = Pink300
val pink350 = Pink350
val pink500 = Pink500
val pink600 = Pink600
val gray100 = Gray100
val gray200 = Gray200
val gray210 = Gray210
val gray220 = Gray220
val gray240 = Gray240
val gray300 = Gray300
val gray350 = Gray350
val gray400 = Gray400
val gray450 = Gray450
val gray500 = Gray500
val red300 = Red300
val red400 = Red400
val red500 = Red500
val blue300 = Blue300
val blue500 = Blue500
val blue590 = Blue590
val green200 = Green200
val orange200 = Orange200
val orange400 = Orange400
val statusBarColor = StatusBarColor
