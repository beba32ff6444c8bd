/*
 * Renders one filterable row of a dropdown list inside a lazy list, chosen by index. The class
 * shares two mutable states with the caller: it reads the filter text and sets the expanded flag
 * to false. Each call returns without drawing anything if the filter excludes the option.
 * Otherwise it draws a 60dp clickable row, and the option whose value equals defaultValue gets the
 * selected colours and bold text.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.theme.Gray300

/**
 * Selection is found with == on option.value, so every option whose value equals defaultValue is
 * styled as selected.
 */
class DropDownMenuOptionItem(
    private val items: List<DropDownMenuOption<*>>,
    private val defaultValue: Any?,
    private val selectedOptionBackgroundColor: Color,
    private val optionBackgroundColor: Color,
    private val optionClick: (DropDownMenuOption<*>) -> Unit,
    private val filterContent: MutableState<String>,
    private val expanded: MutableState<Boolean>,
    private val selectedOptionFontColor: Color,
    private val optionFontColor: Color
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val option = items[index]
        // With a filter set, only options whose text, value or value code contain it are shown
        if (filterContent.value.isNotBlank()) {
            // Both sides are lowercased, so the match ignores case. For example, filter "Red"
            // matches the text "Dark red". The value goes through a string template, so a null
            // value is tested as "null".
            if (!(option.text.lowercase()
                    .contains(
                        filterContent.value.lowercase()
                    ) || "${option.value}".lowercase()
                    .contains(filterContent.value.lowercase()) || option.valueCode.lowercase()
                    .contains(filterContent.value.lowercase()))
            ) {
                // Returning early emits no layout, so a filtered-out row takes no space instead of
                // leaving an empty 60dp box.
                return
            }
        }
        // A click passes the option to optionClick first and then collapses the menu. The Box lets
        // the divider sit on top of the Row at the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    if (option.value == defaultValue) {
                        selectedOptionBackgroundColor
                    } else {
                        optionBackgroundColor
                    }
                )
                .clickable(
                    onClick = {
                        optionClick(option)
                        expanded.value = false
                    }
                ),
            contentAlignment = Alignment.CenterStart,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                if (option.image != null) {
                    // A non-null image must be a Painter, or the cast throws.
                    Image(
                        painter = option.image as Painter,
                        contentDescription = null,
                        modifier = Modifier.size(26.dp)
                    )
                    // The 10dp gap appears only with an icon, so text without one starts right at
                    // the 16dp padding.
                    Spacer(
                        Modifier
                            .fillMaxHeight()
                            .width(10.dp)
                    )
                }
                // Uses the same defaultValue test as the background, so colour and bold weight
                // always agree with the row highlight.
                Text(
                    text = option.text,
                    color = if (option.value == defaultValue) {
                        selectedOptionFontColor
                    } else {
                        optionFontColor
                    },
                    fontSize = 17.sp,
                    fontWeight = if (option.value == defaultValue) {
                        FontWeight.Bold
                    } else {
                        FontWeight.Normal
                    },
                    textAlign = TextAlign.Left
                )
            }

            // The 1dp divider is drawn inside the 60dp box, so rows keep their full height.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Gray300)
                    .align(Alignment.BottomCenter)
            )
        }
    }

}
