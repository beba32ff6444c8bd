package com.galviria.store.ui.page.events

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
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.events.PreordersViewModel
import kotlinx.coroutines.launch

/** 预约列表 **/
@Composable
fun PreordersPageUi(navController: NavController){
    rememberSystemUiController().setStatusBarColor(statusBarColor, false)
    val model = viewModel<PreordersViewModel>()
    PreordersListsScreen(navController, model)
}

@Composable
fun PreordersListsScreen(navController: NavController, viewModel: PreordersViewModel) {
    val states = viewModel.preordersViewStates
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Handles one-off events from the view model: messages go to the snackbar, navigation goes to the controller
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one collector starts with the screen and is not restarted on
        // recomposition; it stops when the screen leaves composition.
        viewModel.viewEvents.collect {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
            // coroutine; awaiting it here would hold back later events, such as navigation.
            when (it) {
                is PreordersViewModel.PreordersViewEvent.ShowMessage ->
                    scope.launch { snackbarHostState.showSnackbar(it.message) }
                is PreordersViewModel.PreordersViewEvent.NavTo ->
                    navController.navigate(it.route)
                else -> {}
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(title = stringResource(id = R.string.title_preorders)) {
                navToBack(navController)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = { data -> Snackbar(snackbarData = data) }) },
        containerColor = statusBarColor
    ) {
        // Background comes after the Scaffold padding, so only the content area turns white.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .background(Color.White), contentAlignment = Alignment.TopStart)
        {
                PreordersListsComponent(navController, viewModel)
                // Drawn after the list inside the Box, so the loading indicator sits on top of it.
                if (states.isLoading) Loading()
        }
    }
}
