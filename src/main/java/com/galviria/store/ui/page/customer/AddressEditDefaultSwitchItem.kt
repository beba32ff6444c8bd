/*
 * Shows the "default address" setting as a 10dp gray band followed by a white row holding a label
 * and a switch. The switch's position comes from states.isDefault, and toggling it dispatches
 * UpdateIsDefault with the new value to the view model. Because the switch is controlled, it only
 * moves after the view model publishes states with an updated isDefault. Nothing is stored in the
 * composable itself. If the action does not update states, the switch snaps back to its old
 * position on the next recomposition.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.AddressEditViewModel
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditStates
import com.galviria.store.viewmodel.customer.AddressEditViewModel.AddressesEditViewAction

@Composable
internal fun AddressEditDefaultSwitchItem(
    states: AddressesEditStates,
    viewModel: AddressEditViewModel
) {
    // The column's white background sits under the gray spacer, and the spacer paints over it.
    // This means only the row area below the band shows as white.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //space
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(gray210)
        )

        //item
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .background(Color.White),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 6dp top padding pushes the label slightly below the row's vertical centre. The
            // switch that follows keeps no local checked state: its onCheckedChange sends the
            // requested value to the view model, for example true when the user turns it on. The
            // pink500 and gray300 track and border colours show whether the address is currently
            // marked as default.
            Text(
                text = stringResource(id = R.string.text_default),
                modifier = Modifier.padding(top = 6.dp),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )

            //switch
            Switch(
                checked = states.isDefault, onCheckedChange = {
                    viewModel.dispatch(AddressesEditViewAction.UpdateIsDefault(it))
                }, colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = pink500,
                    checkedBorderColor = pink500,
                    uncheckedThumbColor = Color.White,
                    uncheckedTrackColor = gray300,
                    uncheckedBorderColor = gray300
                )
            )

        }
    }
}
