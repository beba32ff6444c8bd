/*
 * Edits a customer's profile: an entry composable tints the status bar and gets a view model, and
 * a screen composable draws from that model's state and sends user actions to it through dispatch.
 * The profile content is always drawn, while an edit box, a birthday date picker and a loading
 * overlay are stacked on top only while their state flags are set. One-time events from the model
 * are collected once and handled with the same snackbar host state the scaffold uses. Both the
 * toolbar arrow and the system back key close an open edit box first, and otherwise discard the
 * temporary image and leave.
 */
package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.DatePickerDialogBox
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerProfileViewModel

@Composable
fun CustomerProfileUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This call runs on every recomposition of this composable, not inside an effect.
    systemUiController.setStatusBarColor(Pink500, darkIcons = false)
    // The view model comes from the current ViewModelStoreOwner, so the same instance is returned
    // across recompositions.
    val model = viewModel<CustomerProfileViewModel>()
    CustomerProfileScreen(navController, model)
}

@Composable
fun CustomerProfileScreen(navController: NavController, viewModel: CustomerProfileViewModel) {
    val states = viewModel.customerProfileStates

    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Remembered per view model so the lambda keeps one identity across recompositions and can
    // serve as a stable key for the back callbacks.
    val onDeleteTempImage = remember(viewModel) {
        { viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.DeleteTempImage) }
    }

    // With a Unit key, collection starts once on entering composition and is cancelled on leaving.
    // The collector shares this scope and scaffold state, so its snackbars appear in this
    // scaffold's host.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect(
            CustomerProfileViewEventCollector(navController, scope, scaffoldState)
        )
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.text_edit_my_profile),
                onBackClick = remember(states, viewModel, onDeleteTempImage, navController) {
                    {
                        // An open edit box is only closed, and the temporary image is kept in that
                        // case.
                        if (states.displayEditBox) {
                            viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseEditBox)
                        } else {
                            onDeleteTempImage()
                            navController.navToBack()
                        }
                    }
                }
            )
        },
        snackbarHost = {
            // Snackbars are shown through the outer scaffold state's host
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) }
            )
        },
        content = { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Box children are layered in order, so this content lies beneath the edit box,
                // date picker and loading overlay.
                CustomerProfileComponent(navController, viewModel)

                if (states.displayEditBox) {
                    EditCustomerProfileComponent(navController, viewModel)
                }

                if (states.displayDatePickerBox) {
                    // These callbacks do not read states, so they are keyed on the view model
                    // alone.
                    DatePickerDialogBox(
                        onDateSelected = remember(viewModel) {
                            { date ->
                                viewModel.dispatch(
                                    CustomerProfileViewModel.CustomerProfileViewAction.UpdateBirthday(
                                        date = date
                                    )
                                )
                            }
                        },
                        onDismiss = remember(viewModel) {
                            { viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseDatePickerBox) }
                        }
                    )
                }

                // As the last child, the loading indicator covers everything drawn before it.
                if (states.isLoading) {
                    Loading()
                }
            }
        }
    )

    // Always enabled, so the system back key never skips this logic, which repeats the toolbar
    // arrow's branches.
    BackHandler(
        enabled = true,
        onBack = remember(states, viewModel, onDeleteTempImage, navController) {
            {
                if (states.displayEditBox) {
                    viewModel.dispatch(CustomerProfileViewModel.CustomerProfileViewAction.CloseEditBox)
                } else {
                    onDeleteTempImage()
                    navController.navToBack()
                }
            }
        }
    )
}
