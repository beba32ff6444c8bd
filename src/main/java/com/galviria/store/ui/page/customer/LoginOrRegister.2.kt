package com.galviria.store.ui.page.customer

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.viewmodel.customer.LoginOrRegisterViewModel

@Composable
fun LoginOrRegisterScreen(
    navController: NavController,
    viewModel: LoginOrRegisterViewModel
) {
    val states = viewModel.loginOrRegisterStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the collector is attached once for the screen's lifetime and is not
    // restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(LoginOrRegisterViewEventCollector(
            navController = navController,
            scope = scope,
            snackbarHostState = snackbarHostState
        ))
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(
                    when(states.type) {
                        // Type 0 is the email-entry entry point before a flow is chosen; unknown
                        // types fall back to the same title.
                        0 -> R.string.title_login_or_register
                        1 -> R.string.title_login
                        2 -> R.string.title_register
                        3 -> R.string.title_reset_password
                        else -> R.string.title_login_or_register
                    }
                ),
                onBackPress = {
                    viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ProcessBack)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        },
        containerColor = statusBarColor
    ) { paddingValues ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Pick the step widget for the current flow type and process
            when(states.type) {
                // Type 0 ignores process and always shows email entry.
                0 -> ProcessEnterEmailWidget(navController, viewModel)
                1 -> {
                    when(states.process) {
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        3 -> ProcessLoginWithPasswordWidget(navController, viewModel)
                        4 -> ProcessForgotPasswordWidget(navController, viewModel)
                    }
                }
                2 -> {
                    // Register has no process 3; any process value without a branch leaves the
                    // area blank apart from the loader.
                    when(states.process) {
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        4 -> ProcessEnterBirthdayWidget(navController, viewModel)
                        5 -> ProcessRegisterSuccessWidget(navController)
                    }
                }
                // In the reset flow, process 3 is the new-password step, unlike the login flow
                // where 3 means password login.
                3 -> {
                    when(states.process) {
                        2 -> ProcessEnterVerificationCodeWidget(navController, viewModel)
                        3 -> ProcessResetPasswordWidget(navController, viewModel)
                        4 -> ProcessResetPasswordSuccess(navController, viewModel)
                    }
                }
            }
            // Drawn after the step widget inside the Box, so the loader sits on top of the current
            // step.
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // System back goes through the same ProcessBack action as the top bar, so the view model
    // decides whether to step back within the flow or leave the screen.
    BackHandler(enabled = true) {
        viewModel.dispatch(LoginOrRegisterViewModel.LoginOrRegisterViewAction.ProcessBack)
    }
}
