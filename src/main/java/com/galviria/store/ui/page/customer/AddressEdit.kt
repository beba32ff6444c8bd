/*
 * Renders the screen for adding or editing a customer address and decides where the user goes when
 * leaving it. AddressEditUi gets a view model built from the address id and the caller type, then
 * builds two navigation callbacks from that type. AddressEditScreen subscribes to the view model's
 * event stream through an AddressEditEventCollector that holds those callbacks, a coroutine scope
 * and the snackbar host. It then lays out the form list under a top bar. AddressEditComponent
 * reads the shared addressesEditViewStates to build the list rows, and the screen reads the same
 * states to decide when to show the loading overlay.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Primary
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.viewmodel.customer.AddressEditViewModel
import com.galviria.store.viewmodel.customer.AddressEditViewModelFactory

@Composable
fun AddressEditUi(
    navController: NavController,
    addressId: Int = 0,
    type: Int = 0
) {
    // viewModel() builds the view model only when none exists yet for the current owner, so a
    // later call with different addressId or type reuses the first instance unchanged.
    val viewModel: AddressEditViewModel = viewModel(
        factory = AddressEditViewModelFactory(addressId, type)
    )
    // type picks the screen to return to: 1 confirm address, 2 gift card, 3 cart, otherwise the address list
    val onBack = {
        when (type) {
            // Popping up to the same route with inclusive set removes the old entry and everything
            // above it, including this edit screen, before pushing a fresh one. For example, a
            // stack of confirmAddress then edit ends as a single new confirmAddress.
            1 -> navController.navigate("confirmAddress") {
                popUpTo("confirmAddress") {
                    inclusive = true
                }
            }

            2 -> navController.navigate("buyGiftCard") {
                popUpTo("buyGiftCard") {
                    inclusive = true
                }
            }

            3 -> navController.navigate("cart") {
                popUpTo("cart") {
                    inclusive = true
                }
                // The cart route also sets launchSingleTop, which the other three branches do not.
                launchSingleTop = true
            }

            else -> navController.navigate("addresses") {
                popUpTo("addresses") {
                    inclusive = true
                }
            }
        }
    }
    // navTo matches onBack except for type 3.
    val navTo = {
        when (type) {
            1 -> navController.navigate("confirmAddress") {
                popUpTo("confirmAddress") {
                    inclusive = true
                }
            }

            2 -> navController.navigate("buyGiftCard") {
                popUpTo("buyGiftCard") {
                    inclusive = true
                }
            }

            // Type 3 pushes createOrder without popping, so this edit screen stays on the back
            // stack below it.
            3 -> navController.navigate("createOrder")
            else -> navController.navigate("addresses") {
                popUpTo("addresses") {
                    inclusive = true
                }
            }
        }
    }
    AddressEditScreen(navController, viewModel, addressId, onBack, navTo)
}

@Composable
fun AddressEditScreen(
    navController: NavController,
    viewModel: AddressEditViewModel,
    addressId: Int = 0,
    onBack: () -> Unit,
    navTo: () -> Unit
) {
    val states = viewModel.addressesEditViewStates

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // The Unit key starts collection once, when the screen enters composition, and cancels it when
    // the screen leaves. The collector therefore keeps the callbacks from the first composition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(
            AddressEditEventCollector(
                onBack = onBack,
                navTo,
                coroutineScope,
                snackbarHostState
            )
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = if (addressId > 0) stringResource(R.string.title_addresses_edit) else stringResource(
                    R.string.title_addresses_add
                ),
                navigationIcon = Icons.AutoMirrored.Rounded.ArrowBackIos,
                onBack = onBack
            )
        },
        snackbarHost = {
            SnackbarHost(
                snackbarHostState
            ) { snackbarData ->
                Snackbar(
                    snackbarData = snackbarData,
                    containerColor = Color(0xFF323232),
                    contentColor = Color.White,
                    actionColor = Primary,
                    actionContentColor = Primary,
                    dismissActionContentColor = Color.White
                )
            }

        },
        containerColor = statusBarColor
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White)
        ) {
            AddressEditComponent(navController, viewModel)
            // Loading is drawn after the list inside the Box, so it sits on top of the form while
            // isLoading is true.
            if (states.isLoading) Loading()
        }
    }
    // The system back button uses the same onBack as the top bar icon, so both go to the
    // type-specific route instead of a plain pop.
    BackHandler(onBack = onBack)
}

@Composable
fun AddressEditComponent(navController: NavController, viewModel: AddressEditViewModel) {
    val states = viewModel.addressesEditViewStates
    LazyColumn(modifier = Modifier.fillMaxSize().background(gray210)) {
        // This checks the type held in the view model state, not the type parameter passed to
        // AddressEditUi.
        if (states.type == 3) item {
            AddressEditItem1Hint()
        }
        item {
            // A separate AddressEditItemContent instance is created for this row and for the row
            // after the form. This row renders through invoke and that one through Content.
            with(AddressEditItemContent(states, viewModel, navController)) { invoke() }
        }
        item {
            with(AddressEditFormItem(states, viewModel)) { Content() }
        }
        item {
            with(AddressEditItemContent(states, viewModel, navController)) { Content() }
        }
        item {
            AddressEditDefaultSwitchItem(states, viewModel)
        }
        item {
            // The save button is the last row, after the default-address switch.
            AddressEditSaveButtonItem(states, viewModel)
        }
    }
}

// Shown above the form when it is opened from the cart (type 3), where an address is needed first.
@Composable
fun AddressEditItem1Hint() {
    Text(
        text = stringResource(R.string.text_add_new_address),
        color = Primary,
        fontSize = 14.sp,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 10.dp)
    )
}
