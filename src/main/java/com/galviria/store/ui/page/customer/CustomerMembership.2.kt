/*
 * Renders a fixed 22dp drawable as a tap target and turns each tap into a NavController route
 * change, with no state of its own beyond remembered objects.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.galviria.store.R

// Membership question icon that navigates to the membership program page when tapped.
@Composable
fun BarMembershipQuestionWidget(navController: NavController) {
    val iconId = R.drawable.icon_membership_question
    val sizeDp = 22.dp
    val painter = painterResource(id = iconId)
    // Remembered so the same interaction source survives recompositions; with indication set to
    // null, taps show no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on navController, so the lambda is rebuilt only when a different controller is passed
    // in.
    val onClick = remember(navController) { { navController.navigate("membershipProgram") } }
    // contentDescription is null, so screen readers get no text label for this clickable icon.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(sizeDp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
    )
}
