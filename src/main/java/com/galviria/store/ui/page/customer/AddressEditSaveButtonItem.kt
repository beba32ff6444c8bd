/*
 * Draws the full-width "save address" button, which dispatches SaveAddress to the view model when
 * clicked. Whether the button can be pressed depends on states.checkDataSave. The same flag picks
 * the border colour, so the border matches the enabled pink or disabled gray container. The button
 * holds no state of its own apart from a remembered interaction source.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AddressEditViewModel
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditStates

@Composable
internal fun AddressEditSaveButtonItem(
    states: AddressesEditStates,
    viewModel: AddressEditViewModel
) {
    // The box reserves 120dp of height. The button's own align(Center) overrides the TopStart
    // content alignment, which leaves about 35dp of space above and below the 50dp button.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // The enabled value is a lambda invoked on the spot, so it equals states.checkDataSave at
        // composition time. When it is false, the click is ignored and the container switches to
        // gray300.
        Button(
            onClick = {
                viewModel.dispatch(AddressEditViewModel.AddressesEditViewAction.SaveAddress)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 0.dp)
                .height(50.dp)
                .align(Alignment.Center),
            enabled = {
                states.checkDataSave
            }(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = pink500,
                disabledContainerColor = gray300
            ),
            border = BorderStroke(
                width = 1.dp,
                color = if ({
                        // The border reads the same checkDataSave flag as enabled. For example,
                        // when the flag is false, both the border and the container are gray300.
                        states.checkDataSave
                    }()
                ) pink500 else gray300
            ),
            elevation = null,
            interactionSource = remember { MutableInteractionSource() },
            content = {
                Text(
                    text = stringResource(R.string.text_save_address),
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Thin,
                        fontSize = 15.sp
                    ),
                    maxLines = 1
                )
            }
        )

    }
}
