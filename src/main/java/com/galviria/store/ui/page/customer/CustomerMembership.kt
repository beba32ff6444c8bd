/*
 * Shows the member center page: it obtains the membership view model, listens to its one-off
 * events to show error snackbars or navigate, and lays out a scaffold with a title bar, the
 * membership list and a loading overlay. The view model is shared by the event handling, the list
 * component and the loading check, so all three work on the same instance.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Message
import androidx.compose.material.icons.filled.ShoppingBasket
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerMembershipViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Entry point that gets the view model from the current ViewModelStoreOwner, so the same instance
 * is kept across recompositions, and passes it to the screen.
 */
@Composable
fun CustomerMembershipPageUi(navController: NavController) {
    val model: CustomerMembershipViewModel = viewModel()
    CustomerMembershipScreen(navController = navController, viewModel = model)
}

@Composable
fun CustomerMembershipScreen(
    navController: NavController,
    viewModel: CustomerMembershipViewModel
) {
    // Read during composition, so the overlay below reflects the isLoading value present when this
    // function runs.
    val customerMembershipViewStates = viewModel.customerMembershipViewStates
    val snackbarHost = remember { SnackbarHostState() }
    val composeScope = rememberCoroutineScope()
    // The Unit key starts this effect once when the screen enters composition and cancels it when
    // the screen leaves; collect suspends, so events are handled one at a time in arrival order.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(CustomerMembershipEventCollector(navController, composeScope, snackbarHost))
    }
    Scaffold(topBar = {
        BasicBar(
            stringResource(id = R.string.title_member_center),
            actions = {
                Row (
                    modifier = Modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ){
                    IconButton(
                        onClick = {
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.ShoppingBasket,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                    IconButton(
                        onClick = {
                        }
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Message,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.onPrimary
                        )
                    }
                }
            },
            onBack = {
                navToBack(navController)
            })
    }, snackbarHost = {
            SnackbarHost(hostState = snackbarHost)
    }, containerColor = statusBarColor
    ) {
        // Applying the scaffold's inner padding keeps the content below the top bar; the white
        // background covers the status-bar container color.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            CustomerMembershipListComponent(navController, viewModel)
            // Drawn after the list inside the Box, so while loading the indicator sits on top of
            // the list.
            if (customerMembershipViewStates.isLoading) {
                Loading()
            }
        }
    }
}

/*
 * Renders a fixed 22dp drawable as a tap target and turns each tap into a NavController route
 * change, with no state of its own beyond remembered objects.
 */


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
