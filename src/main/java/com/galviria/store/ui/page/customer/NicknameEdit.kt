/*
 * Shows a screen where the customer edits a nickname, built around NicknameEditViewModel in a
 * one-way loop. Typing and the save button send actions through dispatch, and the text, the error
 * border and the loading overlay are all read back from the view model's nicknameViewStates.
 * One-off results arrive on viewEvents and are handled by NicknameEditViewEventCollector, which
 * gets the coroutine scope, nav controller and scaffold state it needs for navigation or
 * snackbars.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.NicknameEditViewModel

@Composable
fun NicknameEditUi(navController: NavController) {

    //상태표시 줄의 색깔을 변경
    rememberSystemUiController().setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so typed text and
    // loading state survive recomposition and configuration changes.
    val nicknameEditViewModel: NicknameEditViewModel = viewModel()

    NicknameEditScreen(
        navController = navController,
        viewModel = nicknameEditViewModel,
    )
}

/**
 * Takes the view model as a parameter rather than creating it, so a caller can supply any
 * instance.
 */
@Composable
fun NicknameEditScreen(
    navController: NavController,
    viewModel: NicknameEditViewModel
) {

    // Three fields from this state drive the screen: nickname fills the field, isNicknameError
    // picks the border colour, and isLoading shows the overlay.
    val viewStates = viewModel.nicknameViewStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    val title = stringResource(id = R.string.title_setting)

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, instead of restarting on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(
            NicknameEditViewEventCollector(
                scope,
                navController,
                scaffoldState
            )
        )
    }

    Scaffold(
        topBar = { BasicBar(title, onBack = { navToBack(navController) }) },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState) {
                // Every snackbar queued on the host is drawn with NicknameSnackbar instead of the
                // default look.
                NicknameSnackbar(it)
            }
        }
    ) { paddingValues ->

        val scrollState = rememberScrollState()

        Box(contentAlignment = Alignment.TopStart) {
            // Order matters here: the white background is drawn before the scaffold padding so it
            // fills the area behind the bar inset, and the 16dp side padding comes after
            // verticalScroll so it applies to the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White)
                    .padding(paddingValues)
                    .verticalScroll(state = scrollState)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Nickname TextField
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                    // A controlled field: a keystroke only dispatches UpdateName, and the shown
                    // text changes when the view model writes the new value into nickname. If the
                    // state is not updated, typing appears to do nothing.
                    BasicTextField(
                        value = viewStates.nickname,
                        onValueChange = {
                            viewModel.dispatch(NicknameEditViewModel.NicknameEditViewAction.UpdateName(it))
                        },
                        modifier = Modifier
                            .padding(vertical = 10.dp)
                            .background(color = Color.White)
                            .height(50.dp)
                            .border(
                                width = 1.dp,
                                color = if (viewStates.isNicknameError) Pink500 else Gray300,
                                shape = RoundedCornerShape(5.dp)
                            ),
                        textStyle = TextStyle(color = Gray500, fontSize = 16.sp),
                        singleLine = true,
                        cursorBrush = SolidColor(Gray400),
                        decorationBox = NicknameDecoration(viewStates)
                    )
                }

                Box(contentAlignment = Alignment.TopStart) {
                    // UpdateNickname carries no text, so saving uses whatever nickname the view
                    // model already holds from the earlier UpdateName actions.
                    Button(
                        onClick = { viewModel.dispatch(NicknameEditViewModel.NicknameEditViewAction.UpdateNickname) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp)
                            .height(50.dp),
                        border = BorderStroke(width = 1.dp, Color(0xFF009C9D)),
                        colors = ButtonDefaults.buttonColors(Color(0xFF32CACB), Color.White),
                        content = { NicknameButtonContent() }
                    )
                }
            }
        }

        // Placed after the Box in the scaffold content, so the loading indicator is drawn on top
        // of the form.
        if(viewStates.isLoading) { Loading() }
    }
}

class NicknameEditViewEventCollector(
    private val scope: CoroutineScope,
    private val navController: NavController,
    private val scaffoldState: ScaffoldState,
) : FlowCollector<NicknameEditViewModel.NicknameEditViewEvent> {
    override suspend fun emit(value: NicknameEditViewModel.NicknameEditViewEvent) {
        when (value) {
            is NicknameEditViewModel.NicknameEditViewEvent.GoBack -> navToBack(navController)
            is NicknameEditViewModel.NicknameEditViewEvent.ShowMessage -> scope.launch {
                scaffoldState.snackbarHostState.showSnackbar(value.message)
            }
        }
    }
}

@Composable
fun NicknameSnackbar(snackbarData: SnackbarData) {
    Snackbar(snackbarData = snackbarData, backgroundColor = Color(0xFF323232), contentColor = Color.White)
}

// The nickname field's inside: its placeholder while empty, then the text itself.
fun NicknameDecoration(viewStates: NicknameEditViewModel.NicknameViewStates): @Composable (@Composable () -> Unit) -> Unit =
    { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            if (viewStates.nickname.isEmpty()) {
                Text(text = stringResource(id = R.string.text_nickname), color = Gray400, fontSize = 16.sp)
            }
            innerTextField()
        }
    }

@Composable
fun NicknameButtonContent() {
    Text(text = stringResource(id = R.string.button_submit), color = Color.White, fontSize = 16.sp)
}
