/*
 * Builds a Jetpack Compose screen for confirming shipping and billing addresses before an order is
 * created. The entry composable tints the status bar and gets a ConfirmAddressViewModel from the
 * current ViewModelStoreOwner. It then hands that view model to the screen. The screen collects
 * the view model's one-off events into a collector that holds the NavController, a coroutine scope
 * and the snackbar host. It also overlays a loading indicator whenever the view model's state
 * reports loading. The list below stacks the shipping, billing and create-order sections, and
 * separate widgets draw an add-address button, a selectable address list and the order button.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.customer.Address
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Orange400
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

@Composable
fun ConfirmAddressPageUiOld(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // Status bar icons are dark only when the theme is light. The call sits directly in the
    // composable body, so it runs again on every recomposition.
    systemUiController.setStatusBarColor(color = Pink500, darkIcons = MaterialTheme.colors.isLight)
    // error throws IllegalStateException when no owner is present. The view model is scoped to
    // that owner, so recompositions get back the same instance.
    val viewModel: ConfirmAddressViewModel = viewModel(
        LocalViewModelStoreOwner.current ?: error(
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        )
    )
    ConfirmAddressPageScreenOld(navController, viewModel)
}

@Composable
fun ConfirmAddressPageScreenOld(
    navController: NavController,
    viewModel: ConfirmAddressViewModel
) {
    val states = viewModel.confirmAddressStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The Unit key starts collection once, when the screen enters composition. Recomposition does
    // not restart it, and collection is cancelled when the screen leaves composition.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.viewEvents.collect(ConfirmAddressEventCollector(navController, scope, snackbarHostState))
    })
    Scaffold(
        topBar = { BasicBar(stringResource(R.string.title_confirm_address)) { navToBack(navController) } },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }
    ) { padding ->
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .navigationBarsPadding()
            .background(Color.White)
        ) {
            // Loading is declared after the list in the same Box, so it draws on top of the list
            // while states.isLoading is true.
            ConfirmAddressPageComponentOld(navController, viewModel)
            if(states.isLoading){
                Loading()
            }
        }
    }
}

@Composable
fun ConfirmAddressPageComponentOld(
    navController: NavController,
    viewModel: ConfirmAddressViewModel
) {
    val states = viewModel.confirmAddressStates
    // The 20dp bottom padding keeps the last item, the order button, from sitting flush against
    // the screen edge.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(0.dp, 0.dp, 0.dp, 20.dp),
        content = {
            item { ShippingAddressSection(viewModel, navController, states)(this) }
            item { BillingAddressSection(viewModel, navController, states)(this) }
            item { GoCreateOrderSection(viewModel)(this) }
        }
    )
}

@Composable
fun AddNewAddressWidgetOld(addNew: () -> Unit){
    Column(Modifier.padding(16.dp)){
        // Color.Unspecified as the tint keeps the icon's own colors instead of recoloring it.
        IconButton(onClick = { addNew() }, content = {
            Icon(imageVector = Icons.Rounded.AddCircle, contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(30.dp))
        }, modifier = Modifier.align(Alignment.CenterHorizontally))
        Text(text = stringResource(R.string.text_add_new_address), color = Gray500, fontSize = 18.sp, textAlign = TextAlign.Center, modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp))
    }
}

@Composable
fun AddressesListRadioWidgetOld(
    addressesList: List<Address>,
    selectedId: Int,
    onClick: (Int) -> Unit,
    operate: (Int) -> Unit
){
    // An empty list renders nothing at all, including no divider.
    if(addressesList.isNotEmpty()){
        addressesList.forEach { item ->
            val interactionSource = remember { MutableInteractionSource() }
            Row(modifier = Modifier
                .fillMaxWidth()
                .heightIn(50.dp)
                .padding(16.dp, 15.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ){ onClick(item.addressId) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ){
                // The weights 9f and 1f split the row's width between this text block and the edit
                // button, so the text gets about nine tenths of the space.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(9f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ){
                    // The check icon turns Pink500 only for the row whose addressId equals
                    // selectedId. If no address matches, every icon stays Gray300.
                    Icon(imageVector = Icons.Default.CheckCircle, contentDescription = null, modifier = Modifier.size(30.dp), tint = if(selectedId == item.addressId) Pink500 else Gray300)
                    Column(modifier = Modifier.padding(start = 15.dp)) {
                       Text(text = item.firstName + " " + item.lastName + ", " + item.telephone, color = Color.Black, fontSize = 13.sp, lineHeight = 20.sp )
                       // Blank optional parts are left out together with their commas, and the
                       // parts are joined with commas and no spaces. For example, streetAddress2
                       // "Unit 2", streetAddress "Elm Rd", a blank neighborhood, city
                       // "Springfield", zoneName "IL", countryName "US" and postcode "62701" give
                       // "Unit 2,Elm Rd,Springfield,IL,US,62701".
                       val address = "${if(item.streetAddress2.isNotBlank()) "${item.streetAddress2}," else ""}${item.streetAddress},${if(item.neighborhood.isNotBlank()) "${item.neighborhood}," else ""}${item.city},${item.zoneName},${item.countryName},${item.postcode}"
                       Text(text = address, color = Color.Black, fontSize = 13.sp, lineHeight = 20.sp )
                    }
                }
                // The edit button passes the row's addressId to operate. This is a separate
                // callback from onClick, which fires when the row itself is clicked.
                IconButton(onClick = { operate(item.addressId) }, content = {
                    Icon(imageVector = Icons.Default.Create, contentDescription = null, tint = Color.Unspecified)
                }, modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f))
            }
            // A 1dp Gray200 divider follows every row, including the last one.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(
                    Gray200
                )
            )
        }
    }
}

@Composable
fun GoCreateOrderButtonWidgetOld(
    onClick: () -> Unit
){
    Box(modifier = Modifier
        .padding(16.dp, 15.dp)
    ){
        // The border color matches the background color, so the outline blends into the button's
        // fill.
        Button(onClick = { onClick() }, modifier = Modifier
            .fillMaxWidth()
            .height(50.dp),
            border = BorderStroke(1.dp, Orange400),
            colors = ButtonDefaults.buttonColors(backgroundColor = Orange400, contentColor = Color.White),
            content = {
                Text(text = stringResource(R.string.go_create_order_button_text), textAlign = TextAlign.Center, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            })
    }
}
