/*
 * Draws the billing block of the address confirmation list: a heading, a 1 dp divider, a radio
 * list of billing addresses, an add-new entry, and a 10 dp gray band that separates it from the
 * next block. Picking an address sends a ChangeBillingAddress action to the view model. Editing or
 * adding an address navigates straight to the addressEdit route.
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

/**
 * Holds its collaborators so a lazy list item can call it like a function. The addresses and
 * selection it shows are read from the states object passed in here.
 */
class BillingAddressSection(
    private val viewModel: ConfirmAddressViewModel,
    private val navController: NavController,
    private val states: ConfirmAddressViewModel.ConfirmAddressStates
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            text = stringResource(R.string.text_billing_information),
            color = gray400,
            fontSize = 18.sp
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = gray200)
        )
        // Both lambdas are remembered with their target as the key, so recomposition passes the
        // widget the same instance unless the view model or controller changes.
        AddressesListRadioWidgetOld(
            addressesList = states.billingAddressesList,
            selectedId = states.selectedBillingAddress,
            onClick = remember(viewModel) {
                { position ->
                    viewModel.dispatch(ConfirmAddressViewModel.ConfirmAddressViewAction.ChangeBillingAddress(position))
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
                    // Uses the same route as editing, with 0 in the position slot.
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
