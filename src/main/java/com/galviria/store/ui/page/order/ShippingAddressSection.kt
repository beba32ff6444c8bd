/*
 * Draws the shipping block of the address confirmation list, laid out like the billing block: a
 * heading, a 1 dp divider, a radio list of shipping addresses, an add-new entry and a 10 dp gray
 * band. Choosing an address dispatches ChangeShippingAddress to the view model. Editing and adding
 * navigate to the addressEdit route with the same type=1 query that the billing block uses.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.galviria.store.R
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray400
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

class ShippingAddressSection(
    private val viewModel: ConfirmAddressViewModel,
    private val navController: NavController,
    private val states: ConfirmAddressViewModel.ConfirmAddressStates,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The heading uses 16 dp horizontal and 15 dp vertical padding, unlike the uniform 16 dp
        // of the billing heading.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 15.dp),
            text = stringResource(R.string.text_shipping_information),
            color = gray400,
            fontSize = 18.sp
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = gray200)
        )
        // Shows states.shippingAddressesList with states.selectedShippingAddress marked. The
        // tapped position is passed on to the view model instead of being changed here.
        AddressesListRadioWidgetOld(
            addressesList = states.shippingAddressesList,
            selectedId = states.selectedShippingAddress,
            onClick = remember(viewModel) {
                { position ->
                    viewModel.dispatch(ConfirmAddressViewModel.ConfirmAddressViewAction.ChangeShippingAddress(position))
                }
            },
            operate = remember(navController) {
                { position ->
                    navController.navigate("addressEdit/$position?type=1")
                }
            },
        )
        AddNewAddressWidgetOld(
            addNew = remember(navController) {
                {
                    // Same route as editing, with 0 in the position slot.
                    navController.navigate("addressEdit/0?type=1")
                }
            }
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(color = gray200)
        )
    }

}
