/*
 * Compose screen for the Discord page. It tints the status bar, gets DiscordViewModel, and turns
 * the view model's one-shot events into snackbars. It then draws discordViewStates inside a
 * Scaffold with a back bar, and lays a loading indicator over the list while isLoading is true.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.events.DiscordViewModel
import kotlinx.coroutines.launch

/**
 * The Discord community page: the images the view model loads, one under another at full width;
 * an image with a link type opens its target through pageRoute.
 */
@Composable
fun DiscordPageUi(navController: NavController) {
    // This runs on every recomposition and sets pink500, with dark icons whenever the theme is
    // light.
    rememberSystemUiController().setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so the same view
    // model survives recomposition and configuration changes.
    val viewModel = viewModel<DiscordViewModel>()
    val states = viewModel.discordViewStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the collection starts once when the page enters composition and is cancelled
    // when it leaves.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            // Each snackbar runs in its own coroutine because showSnackbar suspends until the
            // snackbar is dismissed, and this keeps the collector free to take the next event.
            when (it) {
                is DiscordViewModel.DiscordViewEvent.ShowMessage ->
                    scope.launch { scaffoldState.snackbarHostState.showSnackbar(it.message) }
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            BasicBar(title = "Discord", onBack = { navToBack(navController) })
        },
        snackbarHost = { SnackbarHost(it) { data -> SnackBarBox(data) } }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // ContentScale.FillWidth with full width lets each image take its height from its
                // aspect ratio, and the placeholder shows until the image loads.
                items(states.imagesList) { image ->
                    AsyncImage(
                        model = image.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // A linkType of 0 or below means the image is not a link, so a tap
                                // does nothing. Any positive type is passed to pageRoute with
                                // linkId and linkContent.
                                if (image.linkType > 0) {
                                    pageRoute(navController, image.linkType, image.linkId, image.linkContent)
                                }
                            },
                        placeholder = painterResource(id = R.drawable.placeholder_mall_waterfall),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
            // The indicator is drawn after the list inside the Box, so it sits on top of the list.
            if (states.isLoading) Loading()
        }
    }
}
