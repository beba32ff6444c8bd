/*
 * Shows the refer-to-earn screen: a web page inside a scaffold, with a snackbar host, a
 * join-success dialog and a loading overlay on top. ReferProgramPageUi obtains the view model and
 * passes it to ReferProgramScreen, which reads referProgramViewStates for the dialog and loading
 * flags and collects one-shot view events for navigation, going back and messages. The web view
 * gives page script a view model interface object named "Android", so actions in the page reach
 * the view model and come back as events or state changes. The dialog's button replaces the
 * referProgram route with customerRefer.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.network.StoreUrl
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.ReferProgramViewModel
import kotlinx.coroutines.launch

@Composable
fun ReferProgramPageUi(navController: NavController) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so the same object
    // survives recomposition and is shared by the screen and the web view component.
    val referProgramViewModel: ReferProgramViewModel = viewModel()

    ReferProgramScreen(navController, referProgramViewModel)
}


@Composable
fun ReferProgramScreen(navController: NavController, viewModel: ReferProgramViewModel) {
    val referProgramViewStates = viewModel.referProgramViewStates

    // Remembered so the same host and its queued snackbars persist across recompositions instead
    // of being recreated on every redraw.
    val scaffoldState = remember {
        SnackbarHostState()
    }

    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves; recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.getViewEvents().collect { event ->
            when (event) {
                is ReferProgramViewModel.ReferProgramViewEvent.NavTo -> {
                    // With popUpTo set to the destination route itself and inclusive true, any
                    // existing copy of that route is removed from the back stack before the new
                    // one is pushed, leaving a single instance.
                    if (event.popUpTo) {
                        navController.navigate(event.route) {
                            popUpTo(event.route) {
                                inclusive = true
                            }
                        }
                    } else {
                        navController.navigate(event.route)
                    }
                }
                is ReferProgramViewModel.ReferProgramViewEvent.GoBack -> {
                    navToBack(navController = navController)
                }
                is ReferProgramViewModel.ReferProgramViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it is launched
                    // separately to keep the collector free to handle the next event instead of
                    // waiting for the message to close.
                    coroutineScope.launch {
                        scaffoldState.showSnackbar(event.message)
                    }
                }
            }
        }
    }

    Scaffold(topBar = {
        BasicBar(stringResource(id = R.string.title_refer_to_earn),
            onBack = { navToBack(navController = navController) }
        )
    }, snackbarHost = { SnackbarHost(scaffoldState, snackbar = { data -> Snackbar(snackbarData = data) }) }, containerColor = statusBarColor) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // Composed first in the Box so the dialog and loading overlay composed after it are
            // drawn above the web page.
            ReferProgramWebViewComponent(navController,viewModel)

            if(referProgramViewStates.openJoinSuccessDialog){
                // Dismissing only dispatches CloseJoinSuccessDialog; the dialog disappears once
                // the view model clears openJoinSuccessDialog and this block recomposes.
                JoinReferSuccessDialogWidget(navController,  closeDialog = { viewModel.dispatch(ReferProgramViewModel.ReferProgramViewAction.CloseJoinSuccessDialog) })
            }

            // Loading is composed last, so it covers both the web page and the dialog while
            // isLoading is true.
            if(referProgramViewStates.isLoading){
                Loading()
            }
        }
    }
}

@Composable
fun ReferProgramWebViewComponent(
    navController: NavController,
    viewModel: ReferProgramViewModel
) {

    val states = viewModel.referProgramViewStates

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The referer code is appended as a bare segment after the last "&", with no parameter
        // name. For example, language "en" gives "...?lan=en&client=1&" followed directly by the
        // code text.
        val state =
            rememberWebViewState(StoreUrl.rewrite("https://m.store.example/share-earn-policy-app.php?lan=" + states.language + "&client=1&" + MicApplication.globalCustomerRefererCode))

        // onCreated runs on the freshly created WebView before the page loads, so JavaScript and
        // the interface are in place before page scripts run.
        WebView(
            state = state, modifier = Modifier
                .fillMaxSize(),
                onCreated = {
                    it.settings.javaScriptEnabled = true
                    it.settings.javaScriptCanOpenWindowsAutomatically = true
                    it.settings.domStorageEnabled = true
                    it.settings.supportMultipleWindows()
                    it.addJavascriptInterface(viewModel.ReferProgramWebInterface(), "Android")
                }
        )
    }
}

@Composable
fun JoinReferSuccessDialogWidget(
    navController: NavController,
    closeDialog: () -> Unit
) {
    // A back press or a tap outside the dialog calls closeDialog, the same path as the screen's
    // CloseJoinSuccessDialog dispatch.
    Dialog(
        onDismissRequest = closeDialog
    ) {
        Box(
            modifier = Modifier
                .width(380.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
            ,
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.refer_welcome_title),
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
                Text(
                    text = stringResource(id = R.string.refer_welcome_text),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
                // Remembered so press and ripple state keep the same source across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // The button does not call closeDialog. Popping referProgram inclusively removes
                // this whole screen, dialog included, so back from customerRefer skips the refer
                // program page.
                Button(
                    onClick = {
                        navController.navigate("customerRefer") {
                            popUpTo("referProgram") {
                                inclusive = true
                            }
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = pink500
                    ),
                    border = BorderStroke(1.dp, pink500),
                    interactionSource = interactionSource
                ) {
                    Text(
                        text = stringResource(id = R.string.refer_welcome_button)
                    )
                }
            }

        }
    }
}
