/*
 * Shows the customer membership-program page: a WebView loads a remote page whose script talks
 * back to the view model through an injected bridge, and the view model answers with state flags
 * and one-off events. MembershipProgramScreen reads the flags to lay a confirm-join dialog, a
 * join-success dialog and a loading indicator over the WebView, and collects the events to
 * navigate or show snackbar messages. The confirm dialog's callbacks dispatch actions back to the
 * same view model, closing the loop, while the success dialog navigates to the membership status
 * route by itself. The view model is the only state these composables share.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.data.network.StoreUrl
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.res.painterResource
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
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.MembershipProgramViewModel
import kotlinx.coroutines.launch

/**
 * Entry point for the navigation graph. viewModel() returns the instance held by the nearest
 * ViewModelStoreOwner, so the same view model survives recomposition and configuration changes
 * while this destination stays on the back stack.
 */
@Composable
fun MembershipProgramPageUi(navController: NavController){
    val membershipProgramViewModel : MembershipProgramViewModel = viewModel()
    MembershipProgramScreen(navController, membershipProgramViewModel)
}

/**
 * Takes the view model as a parameter, so the screen and its WebView child share one instance.
 * Everything the view model decides reaches the UI either as a state flag read below or as an
 * event from viewEvents.
 */
@Composable
fun MembershipProgramScreen(navController: NavController, membershipProgramViewModel: MembershipProgramViewModel){
    val membershipProgramUiState = membershipProgramViewModel.membershipProgramViewStates

    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, the effect starts once when the screen enters composition and keeps
    // collecting for as long as the screen stays there. Leaving the screen cancels the collection,
    // so events sent after that are not handled here.
    LaunchedEffect(key1 = Unit) {
        membershipProgramViewModel.viewEvents.collect {event ->
            when (event) {
                is MembershipProgramViewModel.MembershipProgramViewEvent.GoBack -> navToBack(navController)
                is MembershipProgramViewModel.MembershipProgramViewEvent.NavTo -> {
                    // Only an explicit false does a plain push. Any other value takes the branch
                    // below, which first removes the route's existing back-stack entry.
                    if(event.popUpTo == false) {
                        navController.navigate(event.route)
                    }
                    else{
                        // popUpTo the same route with inclusive = true clears any earlier copy of
                        // that destination. Navigating to a route already on the stack therefore
                        // leaves one entry instead of two.
                        navController.navigate(event.route){
                            popUpTo(event.route){
                                inclusive = true
                            }
                        }
                    }
                }
                is MembershipProgramViewModel.MembershipProgramViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine. Called inline, it would stall the collect loop and queue every
                    // later event behind the message.
                    coroutineScope.launch {
                        snackbarHostState.showSnackbar(
                            event.message
                        )
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            BasicBar(stringResource(id = R.string.title_membership_program)) {navToBack(navController)}
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState
            )
        },
        containerColor = statusBarColor
    ){ innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White)
            ,
            contentAlignment = Alignment.TopStart

        ) {
            // Children of the Box are drawn in order: the WebView first, then whichever overlays
            // the state flags enable, with Loading last so it sits above the page.
            MembershipProgramWebViewComponent(navController, membershipProgramViewModel)

            if(membershipProgramUiState.openConfirmJoinDialog) {
                // Confirm sends ConfirmJoinMembership, and any dismissal sends
                // CloseConfirmJoinDialog. The dialog stays on screen only while
                // openConfirmJoinDialog is true.
                ConfirmJoinMembershipDialogWidget(
                    {membershipProgramViewModel.dispatch(MembershipProgramViewModel.MembershipProgramViewAction.ConfirmJoinMembership)},
                    {membershipProgramViewModel.dispatch(MembershipProgramViewModel.MembershipProgramViewAction.CloseConfirmJoinDialog)}
                )
            }

            if(membershipProgramUiState.openJoinSuccessDialog) {
                // The success dialog receives the NavController because its button navigates
                // directly rather than through a view-model event.
                JoinMembershipSuccessDialogWidget(
                    navController
                ){membershipProgramViewModel.dispatch(MembershipProgramViewModel.MembershipProgramViewAction.CloseJoinSuccessDialog)}
            }

            if (membershipProgramUiState.isLoading) {
                Loading()
            }
        }
    }
}

/**
 * Hosts the remote page. The page reaches the view model only through the object injected as its
 * JavaScript bridge, so any dialog, message or navigation it triggers comes back through the view
 * model's state and events.
 */
@Composable
fun MembershipProgramWebViewComponent(navController: NavController, membershipProgramViewModel: MembershipProgramViewModel){
    val membershipProgramUiState = membershipProgramViewModel.membershipProgramViewStates

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        ,
        contentAlignment = Alignment.TopStart

    ){
        // The URL carries the language from the view-model state as the lan query parameter. In
        // onCreated below, the WebView enables JavaScript, lets script open windows without a user
        // gesture and turns on DOM storage. The bridge is attached there, before the first page
        // load, because an injected interface is visible to JavaScript only on pages loaded after
        // it is added.
        val state =
            rememberWebViewState(StoreUrl.rewrite("https://m.store.example/membership-program-app.php?lan=${membershipProgramUiState.language}&client=1"))

        // 渲染您的 WebView UI
        WebView(
            state = state,
            modifier = Modifier
                .fillMaxSize(),
            onCreated = {
                it.settings.javaScriptEnabled = true
                it.settings.javaScriptCanOpenWindowsAutomatically = true
                it.settings.domStorageEnabled = true
                it.settings.supportMultipleWindows()

                // Exposes the view model's bridge to the page's JavaScript as "Android"
                it.addJavascriptInterface(
                    membershipProgramViewModel.MembershipProgramWebInterface(),
                    "Android"
                )
            },
        )

    }

}

/**
 * A stateless confirm dialog: it holds no visibility of its own, so both callbacks only report the
 * user's choice, and the caller decides whether to keep composing it. A back press or a tap
 * outside the card counts as dismissal and calls closeDialog.
 */
@Composable
fun ConfirmJoinMembershipDialogWidget(
    confirm: ()->Unit ,
    closeDialog: ()->Unit
){
    Dialog(onDismissRequest = { closeDialog() }) {
        Box(
            modifier = Modifier
                .width(width = 380.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
            ,
            contentAlignment = Alignment.TopStart
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 30.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Text(
                    text = stringResource(R.string.membership_confirm_join_text),
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                )

                // elevation = null drops the shadow, and the border matches the fill colour so the
                // edge stays invisible.
                Button(
                    onClick = {confirm()}
                    ,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 50.dp)
                    ,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = pink500
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(
                        text = stringResource(R.string.join_now_button),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
    }
}

/**
 * Shown after a successful join. Like the confirm dialog, it relies on the caller to stop
 * composing it once closeDialog is reported.
 */
@Composable
fun JoinMembershipSuccessDialogWidget(
    navController: NavController,
    closeDialog: ()->Unit
){
    Dialog(onDismissRequest = { closeDialog() }) {
        Box(
            modifier = Modifier
                .width(width = 380.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
            ,
            contentAlignment = Alignment.TopStart
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 30.dp)
                ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // contentDescription is null, so accessibility services treat the image as
                // decorative and skip it.
                Image(
                    painter = painterResource(id = R.drawable.membership_join_success),
                    contentDescription = null,
                    modifier = Modifier
                        .size(size = 200.dp)
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(0.dp)
                )

                Text(
                    text = stringResource(R.string.membership_welcome_title),
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W600,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                )


                Text(
                    text = stringResource(R.string.membership_welcome_text),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                )

                // closeDialog is reported before navigating. Then popUpTo with inclusive = true
                // removes any existing customerMembership entry, so the status page opens fresh
                // instead of stacking on an older copy.
                Button(
                    onClick = {
                        closeDialog()
                        navController.navigate("customerMembership"){
                            popUpTo("customerMembership"){
                                inclusive = true
                            }
                        }
                    }
                    ,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 50.dp)
                    ,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = pink500
                    ),
                    elevation = null,
                    border = BorderStroke(1.dp, pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(
                        text = stringResource(R.string.check_membership_status),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center
                    )
                }
            }

        }
    }
}
