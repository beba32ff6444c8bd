package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModelFactory

// Page entry point: builds the login/register view model from a factory and passes it to the screen.
@Composable
fun LoginOrRegisterPageUi(
    navController: NavController,
    viewModelArg: Int = 0
) {
    // Created on every recomposition, which is cheap because it is used only when no stored view
    // model exists yet.
    val factory = LoginOrRegisterViewModelFactory(viewModelArg)
    // viewModel() returns the instance already stored for this owner, so the factory only runs on
    // first creation; a changed viewModelArg has no effect until the owner is cleared.
    val viewModel = viewModel<LoginOrRegisterViewModel>(factory = factory)

    LoginOrRegisterScreen(navController = navController, viewModel = viewModel)
}
