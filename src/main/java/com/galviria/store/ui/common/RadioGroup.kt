/*
 * Lays out one full-width row per item, each at least 50dp tall and clickable without a press
 * indication, and reports the tapped item through itemOnClick. itemContent draws each row and is
 * told whether its item equals selectedItem. The group holds no selection itself, so the caller
 * must pass a new selectedItem for the mark to move.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun <T, E> RadioGroup(
    items: List<T>,
    selectedItem: T?,
    modifier: Modifier,
    itemOnClick: (T) -> Unit,
    itemContent: @Composable (Boolean, (T) -> Unit) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        // An empty list yields an empty full-width column.
        if (!items.isNullOrEmpty()) {
            items.forEach {
                // A remember call inside the loop is keyed by call order, so each row position
                // gets its own interaction source.
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 50.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            itemOnClick(it)
                        },
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Clicks are handled by the row itself, so the content gets a no-op handler
                    itemContent(selectedItem == it, {})
                }
            }
        }
    }
}
