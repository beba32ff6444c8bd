package com.galviria.store.data.model.common

import androidx.compose.ui.text.style.TextAlign

/**
 * Only value and text are required. Image is typed Any? and defaults to null, so callers must
 * handle both.
 */
data class DropDownMenuOption<T>(
    val value : T,
    val text : String,
    val image : Any? = null,
    val valueCode : String = "",
    val attachedText : String = "",
    // Where DropDownMenuWithFilter places the option's text; null centres it.
    val align : TextAlign? = null
)
