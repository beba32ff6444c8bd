/*
 * Draws a five-icon star rating in a 20dp-high row, choosing each icon's shape and tint from the
 * score.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.StarHalf
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Orange300

@Composable
fun ScoreStarWidget(score: Double) {
    Row(
        modifier = Modifier.run {
            this
                .padding(horizontal = 5.dp)
                .height(20.dp)
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Index it runs 0 to 4. For a score of 3.5, indices 0–3 are orange because each is below
        // 3.5, index 3 takes the half icon, and index 4 stays gray.
        repeat(5) {
            // Only an exact 0.5 gap picks the half icon, so a score of 3.2 draws index 3 as a full
            // orange star.
            val half = score - it.toDouble() == 0.5
            val img = if (half) {
                Icons.Rounded.StarHalf
            } else {
                Icons.Rounded.Star
            }
            Icon(
                imageVector = img,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (it.toDouble() < score) Orange300 else Gray300
            )
        }
    }
}
