/*
 * Builds the order flow's address confirmation page in Compose. ConfirmAddressPageUi obtains a
 * ConfirmAddressViewModel and hands it to ConfirmAddressScreen. The screen reads the view model's
 * state and forwards its view events to a ConfirmAddressEventCollector, which receives the nav
 * controller, a coroutine scope and the snackbar host. It draws a loading overlay whenever the
 * state reports loading. The scrolling body stacks shipping, billing and continue items, each
 * built from the view model. AddressesListRadioWidget and AddNewAddressWidget render address rows
 * with a selection tick and an edit button, plus an add-address action, and report every tap
 * through callbacks.
 */
package com.galviria.store.ui.page.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.galviria.store.R
import com.galviria.store.data.model.customer.Address
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel


@Composable
fun ConfirmAddressPageUi(navController: NavController) {
    // viewModel() scopes the instance to the nearest ViewModelStoreOwner, so recompositions get
    // back the same view model rather than a new one.
    val viewModel: ConfirmAddressViewModel = viewModel()
    ConfirmAddressScreen(navController, viewModel)
}

@Composable
fun ConfirmAddressScreen(
    navController: NavController,
    viewModel: ConfirmAddressViewModel
) {
    val states = viewModel.confirmAddressStates
    // remember keeps one SnackbarHostState across recompositions. The same instance goes to the
    // event collector and to SnackbarHost, so snackbars shown through the collector appear in this
    // scaffold.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves, so a single collector handles events while the page is shown.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect(ConfirmAddressEventCollector(navController, scope, snackbarHostState))
    }

    Scaffold(topBar = {
        BasicBar(title = stringResource(id = R.string.title_confirm_address),
            onBack = { navToBack(navController) })
    }, snackbarHost = { SnackbarHost(hostState = snackbarHostState) { Snackbar(it) } },
        containerColor = statusBarColor) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The list is drawn first inside the Box, so the Loading call that follows is stacked
            // on top of it.
            ConfirmAddressComponent(navController, viewModel)

            if (states.isLoading) {
                Loading()
            }
        }
    }
    // Registered but disabled, so the system back behaviour is left untouched.
    BackHandler(false) {
        navToBack(navController)
    }
}

@Composable
fun ConfirmAddressComponent(navController: NavController, viewModel: ConfirmAddressViewModel) {
    val states = viewModel.confirmAddressStates

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(bottom = 20.dp)
    ) {
        item {
            // with makes the new item object the receiver of Content(), and the object is rebuilt
            // on every composition of this item.
            with(ShippingAddressItem(viewModel, navController, states)) { Content() }
        }

        item {
            with(BillingAddressItem(viewModel, navController, states)) { Content() }
        }

        item {
            // Unlike the address items, the continue item takes only the view model and is
            // rendered through invoke().
            with(ConfirmAddressContinueItem(viewModel)) { invoke() }
        }
    }
}

@Composable
fun AddressesListRadioWidget(
    addressesList: List<Address>,
    selectedId: Int,
    onClick: (Int) -> Unit,
    operate: (Int) -> Unit,
) {
    // An empty list renders nothing at all, including no dividers.
    if (addressesList.isNotEmpty()) {
        addressesList.forEach { address ->
            val topLine = Modifier
                .fillMaxWidth()
                .heightIn(50.dp)
            val topPad = topLine.padding(horizontal = 16.dp, vertical = 15.dp)
            // The whole row reports the address id through onClick with no ripple, because
            // indication is null. Each row remembers its own interaction source by its position in
            // the forEach.
            Row(
                modifier = topPad.clickable(
                    interactionSource = remember { MutableInteractionSource() }, indication = null
                ) {
                    onClick(address.addressId)
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weights 9 and 1 split the row between the details and the edit button in a 90/10
                // ratio.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(9f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Selection is matched by id only. If selectedId matches no address, every
                    // tick stays gray. Duplicate ids would tint several rows pink.
                    val tint = if (selectedId == address.addressId) {
                        pink500
                    } else {
                        gray300
                    }
                    Icon(
                        Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        tint = tint
                    )
                    Column(modifier = Modifier.padding(start = 15.dp)) {
                        val line = "${address.firstName} ${address.lastName}, ${address.telephone}"
                        Text(
                            line,
                            color = Color.Black,
                            fontSize = 13.sp,
                            lineHeight = 20.sp,
                        )
                        // A blank second street line, meaning empty or whitespace only, is dropped
                        // together with its comma.
                        val address2 = if (address.streetAddress2.isNotBlank()) {
                            "${address.streetAddress2},"
                        } else {
                            ""
                        }
                        val address1 = "${address2}${address.streetAddress},"

                        // For example, streetAddress2 "Flat 2", streetAddress "1 Main St", a blank
                        // neighborhood, city "Town", zone "Z", country "C" and postcode "123" give
                        // "Flat 2,1 Main St,Town,Z,C,123", with no spaces after the commas.
                        val detail =
                            "${address1}${if (address.neighborhood.isNotBlank()) "${address.neighborhood}," else ""}${address.city},${address.zoneName},${address.countryName},${address.postcode}"
                        Text(
                            text = detail,
                            color = Color.Black,
                            fontSize = 13.sp,
                            lineHeight = 20.sp,
                        )
                    }
                }
                // The edit button reports the id through operate, separate from the row's
                // selection click. Its Unspecified tint keeps the bitmap's own colors.
                IconButton(
                    onClick = {
                        operate(address.addressId)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    Icon(
                        painter = painterResource(id = R.mipmap.img_edit),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            // A one-dp divider follows every row, including the last one.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(gray200)
            )
        }
    }
}

@Composable
fun AddNewAddressWidget(addNewClick: () -> Unit) {
    Column(modifier = Modifier.padding(16.dp)) {
        // Only the icon button triggers addNewClick. The label below it is not clickable.
        IconButton(
            onClick = { addNewClick() }, modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            Icon(
                painter = painterResource(id = R.mipmap.img_add_new_address),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
        // fillMaxWidth together with TextAlign.Center centers the label under the icon, matching
        // the icon's CenterHorizontally alignment in the column.
        Text(
            text = stringResource(id = R.string.text_add_new_address),
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            color = gray500,
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}
