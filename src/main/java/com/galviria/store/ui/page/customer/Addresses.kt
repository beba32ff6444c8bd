/*
 * Renders the customer's address book as a Compose screen. AddressesUi tints the status bar and
 * obtains AddressesViewModel. AddressesScreen collects the view model's one-shot events into
 * snackbars and navigation, and stacks a loading overlay over the content. AddressesComponent
 * reads addressesViewStates and addressesListStates to draw the list, an empty placeholder, a
 * bottom add button and the delete dialog. Row taps either navigate to "addressEdit/{id}" or
 * dispatch actions back to the view model. Deletion takes two dispatches: OpenDeleteAddressDialog
 * carries the address id, while the later DeleteAddress carries none.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.customer.Address
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.AddressesViewModel
import kotlinx.coroutines.launch

@Composable
fun AddressesUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    val colors = MaterialTheme.colors
    // This runs during composition, so the status bar colour is applied again on every
    // recomposition of AddressesUi; the icons turn dark only when the theme is light.
    systemUiController.setStatusBarColor(color = pink500, darkIcons = colors.isLight)
    // viewModel<AddressesViewModel>() returns the instance held by the current
    // ViewModelStoreOwner, so recomposition reuses the same view model rather than creating a new
    // one.
    AddressesScreen(
        navController,
        viewModel<AddressesViewModel>()
    )
}

@Composable
fun AddressesScreen(navController: NavController, viewModel: AddressesViewModel) {
    val addressesViewStates = viewModel.addressesViewStates
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()
    // With Unit as the key, collection starts once when the screen enters composition and is
    // cancelled when it leaves; recomposition does not restart it. Events that are neither
    // ShowMessage nor NavTo are ignored.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.viewEvents.collect {
            if (it is AddressesViewModel.AddressesViewEvent.ShowMessage) {
                // showSnackbar suspends until the snackbar is dismissed, so it is launched in its
                // own coroutine; awaiting it inline would stall the collect loop and delay a
                // following NavTo until the message went away.
                coroutineScope.launch { scaffoldState.snackbarHostState.showSnackbar(message = it.message) }
            } else if (it is AddressesViewModel.AddressesViewEvent.NavTo) {
                navController.navigate(it.route)
            }
        }
    })
    Scaffold(
        topBar = { BasicBar(title = stringResource(id = R.string.title_addresses), onBack = { navToBack(navController) }) },
        snackbarHost = { SnackbarHost(hostState = scaffoldState.snackbarHostState) { CustomSnackBar(it) } }
    ) {
        // padding(it) applies the Scaffold's inner padding so content starts below the top bar,
        // and navigationBarsPadding keeps the bottom-aligned add button clear of the system
        // navigation bar.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .navigationBarsPadding()) {
            AddressesComponent(navController, viewModel)
            // Loading is emitted after AddressesComponent inside the same Box, so it is drawn on
            // top of the list while isLoading is true.
            if (addressesViewStates.isLoading) {
                Loading()
            }
        }
    }
}

@Composable
fun AddressesComponent(navController: NavController, viewModel: AddressesViewModel) {
    val addressesViewStates = viewModel.addressesViewStates
    val addressesListStates = viewModel.addressesListStates
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // The list and the empty placeholder hang on two independent conditions: the list on the
        // list state being non-empty, the placeholder on the listEmpty flag in the view state.
        if (addressesListStates.isNotEmpty()) {
            // Editing reuses the "addressEdit/{id}" route with the real address id, while the add
            // button below sends id 0 on the same route.
            val editClick: (Int) -> Unit = { addressId -> navController.navigate("addressEdit/$addressId") }
            val deleteClick: (Int) -> Unit = { addressId -> viewModel.dispatch(AddressesViewModel.AddressesViewAction.OpenDeleteAddressDialog(addressId)) }
            val setDefaultClick: (Int) -> Unit = { addressId -> viewModel.dispatch(AddressesViewModel.AddressesViewAction.SetDefaultAddress(addressId)) }
            LazyColumn(modifier = Modifier
                .fillMaxSize()
                .background(gray210)) {
                // Every item receives the same three callbacks and passes its own addressId to
                // them.
                items(addressesListStates) { address -> AddressesListItem(address, editClick, deleteClick, setDefaultClick) }
                // The button below is 50dp tall inside 30dp of vertical padding, so its top edge
                // sits 30 + 50 = 80dp above the bottom; this 85dp trailing spacer lets the last
                // address scroll 5dp clear of it.
                item { Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(85.dp)) }
            }
        }
        if (addressesViewStates.listEmpty) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.addresses_list_empty),
                    contentDescription = null,
                    modifier = Modifier
                        .size(180.dp)
                        .padding(top = 30.dp)
                )
                Text(
                    text = stringResource(id = R.string.text_no_results_found),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    color = fontColor3,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            }
        }
        val addButtonSource = remember { MutableInteractionSource() }
        val addButtonShape = RoundedCornerShape(16.dp)
        val addButtonColor = ButtonDefaults.buttonColors(backgroundColor = pink500)
        val addButtonBorder = BorderStroke(width = 1.dp, color = pink500)
        // The button is emitted after the list in the Box and aligned to BottomCenter, so it
        // floats over the list instead of taking space in it.
        Button(
            onClick = { navController.navigate("addressEdit/0") },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 30.dp)
                .height(50.dp)
                .align(Alignment.BottomCenter),
            interactionSource = addButtonSource,
            elevation = null,
            shape = addButtonShape,
            border = addButtonBorder,
            colors = addButtonColor,
        ) {
            Text(
                stringResource(id = R.string.text_add_address).uppercase().replace("\n", ""),
                color = Color.White,
                fontSize = 15.sp, fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
        // Dialog visibility comes only from the view state; both cancelling and dismissing
        // dispatch CloseDeleteAddressDialog, and confirming dispatches DeleteAddress.
        if (addressesViewStates.displayDeleteAddressDialog) {
            DeleteAddressDialog(
                cancel = { viewModel.dispatch(AddressesViewModel.AddressesViewAction.CloseDeleteAddressDialog) },
                confirm = {viewModel.dispatch(AddressesViewModel.AddressesViewAction.DeleteAddress)}
            )
        }
    }
}

/**
 * Stateless row for one Address; every callback is invoked with address.addressId.
 */
@Composable
fun AddressesListItem(address: Address, editClick: (addressId: Int) -> Unit, deleteClick: (addressId: Int) -> Unit, setDefaultClick: (addressId: Int) -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Passing indication = null with a remembered interaction source makes the name row
            // clickable without a ripple.
            val addressItemSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = addressItemSource, indication = null) { editClick.invoke(address.addressId) },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${address.firstName} ${address.lastName}",
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = gray350
                )
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(5.dp))
            // The address is joined with bare commas, and streetAddress2 and neighborhood are
            // added only when not blank. For example, a blank streetAddress2, streetAddress "1 A
            // St", neighborhood "North", city "Town", zone "Z", country "C" and postcode "100"
            // give "1 A St,North,Town,Z,C,100".
            val text = (if (address.streetAddress2.isNotBlank()) address.streetAddress2 + "," else "") +
                    address.streetAddress + "," + (if (address.neighborhood.isNotBlank()) address.neighborhood + "," else "") +
                    "${address.city},${address.zoneName},${address.countryName},${address.postcode}"
            Text(
                text = text,
                color = fontColor,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            // The phone line is omitted entirely when the telephone is blank, so the row gets
            // shorter rather than showing an empty line.
            if (address.telephone.isNotBlank()) {
                Text(
                    text = address.telephone,
                    color = fontColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(5.dp))
            // A 1dp-high spacer with a background serves as the divider between the details and
            // the action row.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(gray200))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val setDefaultSource = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.clickable(interactionSource = setDefaultSource, indication = null, enabled = !address.isDefault) {
                        setDefaultClick.invoke(address.addressId)
                    },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Label, icon and tint all switch on isDefault: a filled check in pink500 for
                    // the default, an outlined circle in fontColor otherwise.
                    val text2 = stringResource(id = if (address.isDefault) R.string.text_default else R.string.text_set_as_default)
                    val defaultIcon = if (address.isDefault) Icons.Default.CheckCircle else Icons.Outlined.Circle
                    val defaultColor = if (address.isDefault) pink500 else fontColor
                    Icon(imageVector = defaultIcon, contentDescription = null, modifier = Modifier.size(22.dp), tint = defaultColor)
                    Spacer(modifier = Modifier.size(6.dp))
                    Text(text = text2, color = defaultColor, fontSize = 15.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                }
                // The default address gets no trash icon and therefore cannot be deleted from this
                // row; the transparent 20dp spacer takes the icon's place so both row variants
                // keep the same size.
                if (address.isDefault) {
                    Spacer(modifier = Modifier
                        .size(20.dp)
                        .background(Color.Transparent))
                } else {
                    val deleteSource = remember { MutableInteractionSource() }
                    Image(
                        painter = painterResource(id = R.drawable.icon_trash),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                            .clickable(interactionSource = deleteSource, indication = null) { deleteClick.invoke(address.addressId) }
                    )
                }
            }
        }
    }
}

/**
 * Stateless confirmation dialog; the caller decides when it is shown and what cancel and confirm
 * do.
 */
@Composable
fun DeleteAddressDialog(cancel: () -> Unit, confirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = { cancel.invoke() },
        modifier = Modifier,
        buttons = {
            Row(
                modifier = Modifier
                    .width(300.dp)
                    .height(62.dp),
                horizontalArrangement = Arrangement.Absolute.SpaceAround,
                verticalAlignment = Alignment.Top,
            ) {
                val cancelShape = RoundedCornerShape(16.dp)
                val cancelColor = ButtonDefaults.buttonColors(backgroundColor = Color.White)
                val cancelBorder = BorderStroke(width = 1.dp, color = pink500)
                Button(
                    onClick = { cancel() },
                    modifier = Modifier
                        .width(120.dp)
                        .height(42.dp),
                    shape = cancelShape,
                    border = cancelBorder,
                    colors = cancelColor,
                ) {
                    Text(
                        stringResource(id = R.string.text_cancel).uppercase().replace("\n", ""),
                        color = fontColor,
                        fontSize = 15.sp, fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                    )
                }
                val confirmShape = RoundedCornerShape(16.dp)
                val confirmColor = ButtonDefaults.buttonColors(backgroundColor = pink500)
                val confirmBorder = BorderStroke(width = 1.dp, color = pink500)
                Button(
                    onClick = { confirm() },
                    modifier = Modifier
                        .padding(start = 15.dp)
                        .width(120.dp)
                        .height(42.dp),
                    shape = confirmShape,
                    border = confirmBorder,
                    colors = confirmColor,
                ) {
                    Text(
                        stringResource(id = R.string.text_confirm).uppercase().replace("\n", ""),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        },
        text = {
            Text(
                stringResource(id = R.string.text_delete_address_prompt),
                color = fontColor3,
                fontSize = 15.sp, fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center
            )
        }
    )
}

/**
 * Replaces the default snackbar colours with a fixed dark grey background, white text and a
 * pink500 action, whatever the theme.
 */
@Composable
fun CustomSnackBar(snackbarData: SnackbarData) {
    Snackbar(snackbarData = snackbarData, backgroundColor = Color(0xFF323232), contentColor = Color.White, actionColor = pink500)
}
