/*
 * Shows the customer's gift cards page: a scaffold with a back bar, bottom navigation and a
 * snackbar host, holding a list that starts with a buy button and then has one entry per card in
 * the view model's state. GiftCardsUi colors the status bar and gets the view model.
 * GiftCardsScreen routes the view model's events to GiftCardEventCollector. GiftCardsPageComponent
 * draws the list and a loading overlay, and each entry opens its order when tapped.
 */
package com.galviria.store.ui.page.customer

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBackIos
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.ui.layout.ContentScale
import coil.compose.SubcomposeAsyncImage
import com.galviria.store.data.model.gift.GiftCard
import com.galviria.store.ui.theme.Gray500
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.gift.GiftCardViewModel

@Composable
fun GiftCardsUi(navController: NavController) {
    // The status bar takes the pink theme color, and its icons are dark only while the theme is
    // light.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = Pink500, darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the instance held by the current ViewModelStoreOwner, so the same view
    // model survives recomposition instead of being made anew on each pass.
    val viewModel: GiftCardViewModel = viewModel()

    GiftCardsScreen(navController = navController, viewModel)
}

@Composable
fun GiftCardsScreen(navController: NavController, viewModel: GiftCardViewModel) {
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // Keyed on Unit, the effect starts once when the screen enters composition and keeps
    // collecting until it leaves; each event goes to GiftCardEventCollector, which is given the
    // coroutine scope, nav controller and scaffold state.
    LaunchedEffect(key1 = Unit, block = {
        viewModel.viewEvents.collect(GiftCardEventCollector(scope, navController, scaffoldState))
    })

    // The snackbar host reads the same scaffoldState handed to the event collector, and the inner
    // padding given to the content keeps the column clear of the top and bottom bars; the extra
    // horizontal padding is zero.
    Scaffold(topBar = {
        BasicBar(title = stringResource(id = R.string.text_gift_cards),
            navigationIcon = Icons.Rounded.ArrowBackIos,
            onBack = { navController.navToBack() })
    }, bottomBar = {
        BottomNavigation(navController)
    }, snackbarHost = { SnackbarHost(scaffoldState.snackbarHostState) { Snackbar(it) } }) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White)
                .padding(padding)
                .padding(horizontal = 0.dp)
        ) {
            GiftCardsPageComponent(navController,viewModel)
        }
    }
}


@Composable
fun GiftCardsPageComponent(navController: NavController, viewModel: GiftCardViewModel) {
    val viewState = viewModel.giftGardViewStates

    val context = LocalContext.current
    // On API 28 (P) and above the platform ImageDecoder backs the decoder; older devices use
    // Coil's GifDecoder. The one loader built here is passed to every card item.
    val imageLoader = ImageLoader.Builder(context).components {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            add(ImageDecoderDecoder.Factory())
        } else {
            add(GifDecoder.Factory())
        }
    }.build()


    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 20.dp), verticalArrangement = Arrangement.Top
        )
        {
            // The buy button is always the first row, shown even while loading or when there are
            // no cards.
            item() {
                GiftCardBuyButton(navController = navController)
            }
            viewState.run {
                // With an empty list only the buy button is listed.
                if (this.giftCardList.isNotEmpty()) {
                    items(this.giftCardList) { giftCard ->
                        GiftCardItem(giftCard, navController, imageLoader)
                    }
                }
            }
        }


        // Placed after the list inside the Box, the loading indicator is drawn on top of the list
        // rather than replacing it.
        if (viewState.isLoading) {
            Loading()
        }
    }
}

/**
 * One bought gift card: its design, the recipient, the message, the order status and when it was
 * bought; a tap opens the card's order.
 */
@Composable
fun GiftCardItem(giftCard: GiftCard, navController: NavController, imageLoader: ImageLoader) {
    // The whole column, image and texts alike, is the tap target; GiftCardOrderInfoAction builds
    // the click handler from the nav controller and this card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp)
            .clickable(onClick = GiftCardOrderInfoAction(navController, giftCard))
    ) {
        // FillWidth scales the image to the full row width and keeps its aspect ratio; the content
        // slot is drawn by GiftCardImageContent, which gets the shared loader.
        SubcomposeAsyncImage(
            model = giftCard.image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        ) { GiftCardImageContent(imageLoader) }
        Text(text = giftCard.recipientName, color = Color.Black, fontSize = 15.sp, modifier = Modifier.padding(top = 8.dp))
        Text(text = giftCard.giftsComm, color = Gray500, fontSize = 13.sp)
        // Status and time share one line joined by a middle dot, so a status Paid with a timeDiff
        // of 2 days ago shows as Paid · 2 days ago.
        Text(text = "${giftCard.ordersStatusName} · ${giftCard.timeDiff}", color = Gray500, fontSize = 12.sp)
    }
}
