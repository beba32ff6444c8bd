/*
 * Handles login-or-register view events as they are collected from an event flow. Go-back events
 * use navToBack, navigation events open a route and may first clear it from the back stack, and
 * message events show a Material 3 snackbar.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController

import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LoginOrRegisterEventCollector(
    private val navController: NavController,
    private val coroutineState: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) : FlowCollector<LoginOrRegisterViewModel.LoginOrRegisterViewEvent> {
    override suspend fun emit(value: LoginOrRegisterViewModel.LoginOrRegisterViewEvent) {
        when (value) {
            is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.GoBack -> {
                navToBack(navController)
            }

            is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.NavTo -> {
                // With popUpTo set, any entry for this route already on the back stack is popped,
                // together with everything above it, before navigating. This leaves the route with
                // one entry. Otherwise the destination is simply pushed on top.
                if (value.popUpTo) {
                    navController.navigate(value.route) {
                        popUpTo(value.route) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.route)
                }
            }

            is LoginOrRegisterViewModel.LoginOrRegisterViewEvent.ShowMessage -> {
                // Launched separately because showSnackbar suspends until the snackbar is
                // dismissed, which would otherwise block emit.
                coroutineState.launch {
                    snackbarHostState.showSnackbar(value.message)
                }
            }
        }
    }
}
