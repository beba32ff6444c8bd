package com.galviria.store.ui.theme

/**
 * Getter-style names for the colours, as the community post detail calls them.
 */
fun getPink500() = Pink500
fun getFontColor() = FontColor
fun getGray200() = Gray200
fun getGray300() = Gray300
fun getGray400() = Gray400
