/*
 * Renders a multi-step account security flow from one view model. The integer fields type and
 * process in the view model's state pick both the top bar title and the page widget shown. Each
 * page widget gets the same view model and NavController. The toolbar back arrow and the system
 * back gesture both dispatch ProcessBack. One-off view events coming back from the view model
 * either pop the navigation stack or show a red snackbar.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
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
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewAction
import com.galviria.store.viewmodel.customer.AccountSecurityViewModel.AccountSecurityViewEvent
import kotlinx.coroutines.launch

// Entry composable: obtains the view model and shows the account security screen.
@Composable
fun AccountSecurityUi(navController: NavController) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so state
    // survives recomposition and is shared with every page widget passed this same model.
    val model: AccountSecurityViewModel = viewModel()
    AccountSecurityScreen(navController = navController, viewModel = model)
}

// Lays out the top bar, snackbar host, the page for the current action and process, and the back handler.
// Action types: 0 = option list, 1 = verify email, 3 = reset password, 4 = close account.
// Process steps: 2 = confirmation, 3 = enter verification code, 4 = verify email success / reset password,
// 5 = reset password success.
@Composable
fun AccountSecurityScreen(
    navController: NavController,
    viewModel: AccountSecurityViewModel
) {
    // Read on each recomposition; changes to type, process or isLoading redraw the title, the body
    // and the loading overlay together.
    val states = viewModel.accountSecurityViewStates

    // Remembered so the host and any snackbar it is showing persist across recompositions.
    val snackBarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so the collector starts once when the screen enters composition and is
    // cancelled when it leaves; events emitted while no collector runs are not handled here.
    LaunchedEffect(Unit) {
        // In this screen's code, PopBack is the only path that calls popBackStack, so back steps
        // that don't leave the screen are decided by the view model.
        viewModel.viewEvents.collect { event ->
            when (event) {
                is AccountSecurityViewEvent.PopBack -> navController.popBackStack()
                is AccountSecurityViewEvent.ShowMessage -> coroutineScope.launch {
                    // showSnackbar suspends until the message is dismissed, so it runs in its own
                    // coroutine to keep the collector free for later events such as PopBack.
                    snackBarHostState.showSnackbar(event.message)
                }
                else -> {}
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = when(states.type) {
                    // Type 0, and any unlisted type, falls through to the generic account security
                    // title.
                    1 -> stringResource(R.string.customer_account_verify_email)
                    3 -> stringResource(R.string.customer_account_reset_password)
                    4 -> stringResource(R.string.customer_account_close_account)
                    else -> stringResource(R.string.title_account_security)
                },
                onBack = {
                    viewModel.dispatch(AccountSecurityViewAction.ProcessBack)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = { snackBarData ->
                    Snackbar(
                        snackbarData = snackBarData,
                        contentColor = Color.Red,
                        containerColor = Color(0xFFEFEFEF)
                    )
                }
            )
        },
        containerColor = statusBarColor
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // A type and process pair with no branch below, for example type 4 with process 3,
            // leaves the body empty apart from a possible loading overlay.
            when(states.type) {
                0 -> {
                    AccountSecurityListWidget(
                        controller = navController,
                        model = viewModel
                    )
                }
                1 -> when(states.process) {
                    2 -> {
                        ProcessConfirmVerifyEmailWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                    3 -> {
                        // The same code entry widget serves both the verify email flow and the
                        // reset password flow at process step 3.
                        ProcessEnterVerificationCodeWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                    4 -> {
                        ProcessVerifyEmailSuccessfulWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                }
                3 -> when(states.process) {
                    2 -> {
                        ProcessConfirmResetPasswordWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                    3 -> {
                        ProcessEnterVerificationCodeWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                    4 -> {
                        ProcessResetPasswordWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                    5 -> {
                        ProcessResetPasswordSuccess(
                            controller = navController,
                            model = viewModel
                        )
                    }
                }

                4 -> when(states.process) {
                    2 -> {
                        ProcessConfirmCloseAccountWidget(
                            controller = navController,
                            model = viewModel
                        )
                    }
                }
            }

            // Drawn last inside the Box, so it stacks above whichever page is showing while a
            // request is pending.
            if(states.isLoading)
                Loading()
        }
    }

    // Always enabled, so the system back gesture never pops the route directly. It is routed
    // through the same ProcessBack action as the toolbar arrow.
    BackHandler(true) {
        viewModel.dispatch(AccountSecurityViewAction.ProcessBack)
    }
}
