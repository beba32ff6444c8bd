/*
 * Draws the billing-address block of an order's address-confirmation list: a heading, a thin
 * divider, a radio list of billing addresses, an add-address entry and a thicker closing band.
 * Picking a row sends a ChangeBillingAddress action to the view model. Editing an address or
 * adding a new one navigates to the addressEdit route. The list and the selected id are read from
 * the states object given at construction, not observed from the view model, so each composition
 * shows that snapshot. Content is an extension on LazyItemScope, so it can only be called inside a
 * lazy list item.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Spacer
import androidx.navigation.NavController

import com.galviria.store.R
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray400
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

/**
 * Keeps the view model for dispatching, the NavController for routing and the states snapshot that
 * Content renders.
 */
class BillingAddressItem(
    private val viewModel: ConfirmAddressViewModel,
    private val navController: NavController,
    private val states: ConfirmAddressViewModel.ConfirmAddressStates,
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.text_billing_information),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = gray400,
                fontSize = 18.sp,
                textAlign = TextAlign.Start,
            )

            // A 1 dp gray200 line separates the heading from the list, while the 10 dp band at the
            // end sets the whole section apart.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(gray200)
            )

            // A tap dispatches ChangeBillingAddress with whatever value the widget hands back. The
            // operate callback opens the edit page for that address id, with type=1 as a query
            // parameter.
            AddressesListRadioWidget(
                addressesList = states.billingAddressesList,
                selectedId = states.selectedBillingAddress,
                onClick = {
                    viewModel.dispatch(
                        ConfirmAddressViewModel.ConfirmAddressViewAction.ChangeBillingAddress(
                            it
                        )
                    )
                },
                operate = { addressId ->
                    navController.navigate("addressEdit/$addressId?type=1")
                }
            )
            AddNewAddressWidget {
                // Puts 0 in the id slot of the same route that the edit callback fills with an
                // existing address id.
                navController.navigate("addressEdit/0?type=1")
            }
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(gray200)
            )
        }
    }
}
