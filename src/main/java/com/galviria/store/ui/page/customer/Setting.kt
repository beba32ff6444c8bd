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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.SettingViewModel

@Composable
fun SettingUi(navController: NavController) {
    // The status bar is set on every recomposition of this composable, so it is not a one-time
    // call.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = false
    )
    // viewModel() gives back the instance scoped to the current owner, so it lives on through
    // recomposition.
    val model: SettingViewModel = viewModel()
    SettingScreen(navController, model)
}

@Composable
fun SettingScreen(navController: NavController, viewModel: SettingViewModel) {

    val states = viewModel.settingStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(SettingScreenCollector(navController, scope, scaffoldState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                stringResource(R.string.title_setting),
                onBack = { navToBack(navController) })
        },
        snackbarHost = {
            // Snackbars are shown through the remembered scaffoldState's host
            SnackbarHost(hostState = scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }) {
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .navigationBarsPadding(), Alignment.TopStart
        ) {
            SettingComponent(navController, viewModel)
            // The loading overlay is drawn after the settings content inside the same Box, so it
            // sits on top of it while isLoading is true.
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // The system back press takes the same route as the top bar's back button, so both leave the
    // screen the same way.
    BackHandler(true) {
        navToBack(navController)
    }
}
