package com.galviria.store.ui.page.customer

import com.galviria.store.data.network.StoreUrl
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.InformationViewModel
import com.galviria.store.viewmodel.customer.InformationViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun InformationPageUi(
    navController: NavController,
    id: Int
) {
    // Runs on every recomposition of this page, so the status bar stays pink with light icons
    // while it is shown.
    rememberSystemUiController().setStatusBarColor(
        color = Pink500,
        darkIcons = false
    )
    // The factory is used only when no InformationViewModel exists yet for the current owner, so a
    // later call with a different id reuses the existing instance and its original id.
    val viewModel: InformationViewModel = viewModel(
        factory = InformationViewModelFactory(id)
    )

    InformationScreen(navController, viewModel)
}

@Composable
fun InformationScreen(
    navController: NavController,
    viewModel: InformationViewModel
) {
    // Both the title and the loading overlay read from this state, so they redraw whenever the
    // view model changes it.
    val states = viewModel.informationStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            when (it) {
                is InformationViewModel.InformationViewEvent.NavTo -> {
                    // With popUpTo set, back-stack entries up to and including the target route
                    // are removed before navigating, so only the new copy of that route remains.
                    if (it.popUpTo) {
                        navController.navigate(it.route) {
                            popUpTo(it.route) { inclusive = true }
                        }
                    } else {
                        navController.navigate(it.route)
                    }
                }
                is InformationViewModel.InformationViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the message is dismissed, so it runs in its own
                    // coroutine and the collector keeps receiving events meanwhile.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(it.message)
                    }
                }
            }
        }
    }

    // Each known info id maps to its own title string, and any other id leaves the top bar with an
    // empty title.
    val title = when (states.infoId) {
        120 -> stringResource(id = R.string.info_order_and_payment)
        125 -> stringResource(id = R.string.info_shipping_policy)
        138 -> stringResource(id = R.string.info_terms_and_conditions)
        140 -> stringResource(id = R.string.info_privacy_policy)
        146 -> stringResource(id = R.string.info_copyright_policy)
        else -> ""
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = title,
                onBack = { navToBack(navController) }
            )
        },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState) { data ->
                Snackbar(snackbarData = data)
            }
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding()
        ) {
            // The web content is drawn first, so the Loading overlay below sits on top of it
            // within the same Box.
            InformationComponent(
                navController = navController,
                viewModel = viewModel
            )
            if (states.isLoading) {
                Loading()
            }
        }
    }

    // Sends the system back gesture through navToBack, the same route the top bar's back button
    // takes.
    BackHandler(enabled = true) {
        navToBack(navController)
    }
}

@Composable
fun InformationComponent(
    navController: NavController,
    viewModel: InformationViewModel
) {
    val states = viewModel.informationStates
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // The page address takes its language and content id from the view model state, and
        // StoreUrl.rewrite is applied to the full URL before it reaches the WebView.
        val webViewState = rememberWebViewState(url = StoreUrl.rewrite("https://m.shop.example/customer-service-app.php?lan=${states.languageId}&v_cid=${states.infoId}"))
        // The WebView fills the white Box with 16dp side margins, so the content does not touch
        // the screen edges.
        WebView(
            state = webViewState,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
        )
    }
}
