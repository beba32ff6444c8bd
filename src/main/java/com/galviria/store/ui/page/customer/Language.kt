/*
 * Shows the language picker page. LanguageUi tints the status bar and passes a LanguageViewModel
 * to LanguagesListScreen, which builds a Scaffold with a back bar, a snackbar host and a grid of
 * tappable images. A tap sends ChangeLanguage with the image's number to the view model through
 * dispatch. The screen reacts only to what comes back: it reads isLoading from languageStates and,
 * from viewEvents, either shows a message or navigates.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.MaterialTheme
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.language.LanguageViewModel
import kotlinx.coroutines.launch

//语言界面
@Composable
fun LanguageUi(navController: NavController) {
    // This call runs on every composition of LanguageUi, and dark status bar icons are requested
    // only while the Material palette is light.
    rememberSystemUiController().setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the same instance for the current ViewModelStoreOwner across
    // recompositions, so the state and event stream used below survive them.
    val model: LanguageViewModel = viewModel()
    LanguagesListScreen(navController, model)
}

/**
 * Draws everything from the given view model and navController and holds no language state of its
 * own, only snackbar state and a coroutine scope tied to this composition.
 */
@Composable
fun LanguagesListScreen(navController: NavController, viewModel: LanguageViewModel) {
    val states = viewModel.languageStates

    //消息提示状态
    val scaffoldState = rememberScaffoldState()
    // This scope lives as long as this composable stays in composition, so a snackbar started from
    // it is cancelled when the screen leaves.
    val scope = rememberCoroutineScope()
    //观察页面事件
    LaunchedEffect(Unit) {
        // The Unit key starts this collector once, when the screen enters composition, and keeps
        // it running across recompositions; it is cancelled when the screen leaves, so later
        // events are not handled here.
        viewModel.viewEvents.collect { event ->
            when (event) {
                is LanguageViewModel.LanguageViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so launching it
                    // separately lets the collector keep taking events, such as a navigation,
                    // while a message is still showing.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(event.message)
                    }
                }
                is LanguageViewModel.LanguageViewEvent.NavTo -> {
                    // A plain navigate pushes the route on top of this page, so going back returns
                    // here.
                    navController.navigate(event.route)
                }
                is LanguageViewModel.LanguageViewEvent.NavToWithClearAllStacks -> {
                    // Entries down to and including "communityPosts" are popped before the new
                    // route is pushed, so going back from it skips them and this page.
                    navController.navigate(event.route) {
                        popUpTo("communityPosts") {
                            inclusive = true
                        }
                    }
                }
            }
        }
    }
    // The Scaffold's paddingValues keep content clear of the top bar, and the Box adds the status
    // and navigation bar insets on top of that.
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_language),
                onBack = {
                    navToBack(navController)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(
                scaffoldState.snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // The tapped image's number is wrapped unchanged in ChangeLanguage; any loading,
            // message or navigation that follows comes back through states and viewEvents.
            LanguagePageComponent ( onClick = { it ->
                viewModel.dispatch(LanguageViewModel.LanguageViewAction.ChangeLanguage(it))
            })
            // Box draws its children in order, so Loading, placed after the grid, sits on top of
            // it while isLoading is true.
            if (states.isLoading) {
                Loading()
            }
        }
    }
}

// Each image passes its language id to onClick
@Composable
fun LanguagePageComponent( onClick: (languageId: Int) -> Unit) {
    // Lays out three rows of images with 10.dp gaps between rows. In a full row the weights 1,
    // 0.05 and 1 give each image 1/2.05 of the width, about 48.8%, and the gap about 2.4%.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row (
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // With indication = null there is no press ripple, and each image remembers its own
            // interaction source. FillWidth scales the picture to its weighted width, and its
            // height follows the aspect ratio.
            Image(
                painter = painterResource(id = R.drawable.language1) ,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {//开启事件
                        onClick(1)
                    },
                contentScale = ContentScale.FillWidth
            )
            // The gap is a weight, not a dp size, so it grows and shrinks with the screen width.
            Spacer(modifier = Modifier.weight(0.05f))
            Image(
                painter = painterResource(id = R.drawable.language2) ,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {//开启事件
                        onClick(1)
                    },
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.height(10.dp))
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row (
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(id = R.drawable.language3   ) ,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The number passed here reaches ChangeLanguage unchanged through the
                        // onClick given by LanguagesListScreen.
                        onClick(5)
                    },
                contentScale = ContentScale.FillWidth
            )
            Spacer(modifier = Modifier.weight(0.05f))
            Image(
                painter = painterResource(id = R.drawable.language4  ) ,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onClick(4)
                    },
                contentScale = ContentScale.FillWidth
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The last row holds one image, with the same weight as each image in the rows above.
            Image(
                painter = painterResource(id = R.drawable.language5  ) ,
                contentDescription = null,
                modifier = Modifier
                    .weight(1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onClick(7)
                    },
                contentScale = ContentScale.FillWidth
            )
            // Weight 1.05 takes the place of a second image plus the 0.05 gap, so the row total
            // stays 2.05 and this image has the same width as the left images above and lines up
            // under them. For example, on a 328.dp row every image is 160.dp wide.
            Spacer(modifier = Modifier.weight(1.05f))
        }
    }
}
