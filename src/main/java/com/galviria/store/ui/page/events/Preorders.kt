/*
 * Renders the preorders screen in Jetpack Compose from the state held by PreordersViewModel.
 * PreordersPageUi sets the status bar colour and gets the view model. PreordersListsScreen wraps
 * the content in a Scaffold with a top bar, snackbar and loading overlay, and turns the model's
 * one-off events into snackbars or navigation. PreordersListsComponent lays out one scrollable
 * column with the title and description, then the tab grid, then the selected tab's products. A
 * tab tap only dispatches UpdatePreordersListsTab; the next composition reads currentTabIndex back
 * from the view states, hides that entry from the grid and shows its products as cards that open a
 * product page through pageRoute.
 */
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.galviria.store.data.model.events.PreordersData
import com.galviria.store.ui.theme.fontColor3
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Pink700
import com.galviria.store.util.ScreenUtil
import com.galviria.store.util.averageAssignFixLength
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import com.galviria.store.ui.theme.Pink110
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.galviria.store.data.model.events.PreorderProduct
import com.galviria.store.ui.common.ProgressBarWidget
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink180
import com.galviria.store.ui.theme.Pink300
import com.galviria.store.ui.theme.Pink350
import com.galviria.store.util.pageRoute

/** 预约列表 **/
@Composable
fun PreordersPageUi(navController: NavController){
    // Called on every recomposition, so the status bar is set back to statusBarColor whenever this
    // page redraws; the false argument asks for light status bar icons.
    rememberSystemUiController().setStatusBarColor(statusBarColor, false)
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, such as the
    // navigation back stack entry, so the same model and its state survive recomposition and
    // configuration changes.
    val model = viewModel<PreordersViewModel>()
    PreordersListsScreen(navController, model)
}

@Composable
fun PreordersListsScreen(navController: NavController, viewModel: PreordersViewModel) {
    // Here the view states are read only for isLoading; PreordersListsComponent reads them again
    // for the title, description and lists.
    val states = viewModel.preordersViewStates
    // Remembered so the snackbar queue survives recomposition and messages shown from the event
    // collector are not lost.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Handles one-off events from the view model: messages go to the snackbar, navigation goes to the controller
    LaunchedEffect(Unit) {
        // The Unit key starts this collector once when the screen enters composition and cancels
        // it when the screen leaves, so events are neither collected twice nor handled after the
        // screen is gone.
        viewModel.viewEvents.collect {
            // showSnackbar suspends until the message is dismissed, so it runs in its own
            // coroutine from scope; awaiting it here would hold up the collector and delay later
            // events such as NavTo. Any other event type falls into the empty else branch and is
            // ignored.
            when (it) {
                is PreordersViewModel.PreordersViewEvent.ShowMessage ->
                    scope.launch { snackbarHostState.showSnackbar(it.message) }
                is PreordersViewModel.PreordersViewEvent.NavTo ->
                    navController.navigate(it.router)
                else -> {}
            }
        }
    }

    // containerColor fills the area behind the content with the status bar colour to match the top
    // bar; the content Box paints its own white background over it.
    Scaffold(
        topBar = {
            BasicBar(title = stringResource(id = R.string.title_preorders)) {
                navToBack(navController)
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = { data -> Snackbar(snackbarData = data) }) },
        containerColor = statusBarColor
    ) {
        // padding(it) applies the Scaffold's inner padding so the list starts below the top bar
        // rather than under it.
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .background(Color.White), contentAlignment = Alignment.TopStart)
        {
                PreordersListsComponent(navController, viewModel)
                // Loading is composed after the list inside the same Box, so while isLoading is
                // true it is drawn on top of the content instead of replacing it.
                if (states.isLoading) Loading()
        }
    }
}

@Composable
fun PreordersListsComponent(controller: NavController, model: PreordersViewModel) {
    val preordersViewStates: PreordersViewModel.PreordersViewStates = model.preordersViewStates

    // The scroll state is shared by the scrolling column and the back-to-top button, which reads
    // its pixel offset and animates it back to 0.
    val state = rememberScrollState()
    val scope = rememberCoroutineScope()
    // The back-to-top button appears once the list is scrolled past 1200 px.
    val showFab by remember {
        // derivedStateOf makes readers of showFab recompose only when the comparison flips between
        // true and false, not on every scrolled pixel.
        derivedStateOf { state.value > 1200 }
    }

    // The outer Box lets the button align to the bottom end and float over the scrolling column
    // instead of scrolling with it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        // Description, tab grid and product cards all sit in this one verticalScroll column, so
        // the page scrolls as a whole and every product card is composed at once rather than
        // lazily.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(
                    state = state
                )
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )

            // The description gets its own 16 dp side padding, while the tab grid and product list
            // use the padding value passed below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(Color.Transparent)
            ) {
                PreorderDescriptionWidget(
                    preordersViewStates.preordersTitle,
                    preordersViewStates.preordersDescriptionList
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )

            // The 16 is the horizontal padding in dp that the tab grid and the product list each
            // apply.
            PreordersTabPagerListsWidget(controller, model, 16)

        }

        // When showFab turns false the button leaves composition entirely rather than being
        // hidden.
        if (showFab) {
            // animateScrollTo suspends, so the click launches it in the remembered scope, which is
            // cancelled when this component leaves composition.
            FloatingActionButton(
                onClick = { scope.launch {  state.animateScrollTo(0) } },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 20.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                containerColor = Color.White,
                elevation = FloatingActionButtonDefaults.elevation(),
                content = {
                    Icon(Icons.Filled.ArrowUpward, "Back to top")
                }
            )
        }
    }
}

/**
 * Shows the title centred on top and each description entry on its own row below; with an empty
 * description list only the title is drawn, with no gap under it.
 */
@Composable
fun PreorderDescriptionWidget(title: String, description: List<String>){
    Column(modifier= Modifier
        .fillMaxWidth()
        .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Row(modifier= Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top){
            Text(text = title,
                modifier= Modifier,
                color= Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center)
        }

        // The 20 dp gap under the title is added only when entries follow it.
        if(description.isNotEmpty()){
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(color = Color.Transparent))

            // The first line is shown as a heading, the rest as plain text
            description.forEachIndexed{
                    index, desc ->

                if(index>0){
                    // Gaps go before every entry except the first, so n entries get n − 1 spacers
                    // of 10 dp; three entries have two 10 dp gaps between them.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(color = Color.Transparent))
                }

                Row(modifier= Modifier
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top){
                    Text(text = desc,
                        modifier= Modifier,
                        color= if(index==0) Color.Black else fontColor3,
                        fontSize = 13.sp,
                        fontWeight = if(index==0) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Left)
                }
            }
        }
    }
}

/**
 * Composes the tab grid, a 10 dp gap and the selected tab's product list, all from one read of the
 * view states so both follow the same currentTabIndex.
 */
@Composable
fun PreordersTabPagerListsWidget(navController: NavController, viewModel: PreordersViewModel, padding: Int = 16){
    val viewState= viewModel.preordersViewStates

    // With no preorder lists nothing is composed, not even the spacer, so the page ends after the
    // description.
    if(viewState.preordersLists.isEmpty()){
        return
    }

    // currentTabIndex goes in as excludedNid, so the selected entry is left out of the grid and
    // only the others are offered as tabs; a tap dispatches UpdatePreordersListsTab with the
    // tapped entry's position in the full list.
    PreordersTabsListWidget(viewState.preordersLists, viewState.currentTabIndex, padding,
        {
        tabIndex ->
            viewModel.dispatch(
                PreordersViewModel.PreordersViewAction.UpdatePreordersListsTab(tabIndex)
            )
    })

    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)
        .background(color = Color.Transparent))

    // currentTabIndex must be a valid index into preordersLists, otherwise this lookup throws.
    PreordersPagerWidget(navController, viewState.preordersLists[viewState.currentTabIndex], viewState.currentTabIndex, padding)
}

/**
 * 预告 tab item list widget
 * @param excludedNid Index of the entry that should not be displayed in the list
 */
@Composable
fun PreordersTabsListWidget(
    preordersLists: List<PreordersData>,
    excludedNid: Int = 0,
    horizontalPadding: Int = 16,
    updateIndex: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Drops only the entry at position excludedNid; if that is outside the list's range
        // nothing is removed. With four entries and excludedNid 1, entries 0, 2 and 3 remain; a
        // single entry that is also the excluded one leaves an empty list, and then no rows are
        // drawn.
        val finalItemLists = preordersLists.filterIndexed { index, _ -> if (index != excludedNid) true else false }
        if (finalItemLists.isNotEmpty()) {
            // Calculate items width and heights
            val itemWidth = (ScreenUtil.getScreenWidthDp() - horizontalPadding.times(2) - 10) / 2
            // Two tiles and a 10 dp gap share the width left after both side paddings, and the
            // height is a third of the width (112/336). On a 360 dp screen with padding 16: (360 −
            // 32 − 10) / 2 = 159 dp wide and 159 × 112 / 336 = 53 dp high.
            val itemHeight = itemWidth * 112 / 336

            // 处理数据分组
            finalItemLists.averageAssignFixLength(2).forEach { lists ->

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight.dp)
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For each tile, indexOf maps the entry back to its position in the full
                    // preordersLists, because positions in the filtered list shift after the
                    // excluded entry: with entry 1 excluded, the second tile is entry 2. indexOf
                    // compares by equality, so two equal entries both map to the first one's
                    // position.
                    lists.forEach { event ->
                        val tabsIndex = preordersLists.indexOf(event)
                        // remember is called inside the loop, so each tile keeps its own
                        // interaction source by call position; with indication set to null below,
                        // taps show no ripple.
                        val clickInteractionSource = remember { MutableInteractionSource() }
                        // Keyed on updateIndex and tabsIndex, the click lambda is kept across
                        // recompositions and rebuilt only when the callback or the tile's position
                        // changes.
                        val onClick = remember(updateIndex, tabsIndex) { { updateIndex(tabsIndex) } }
                        Box(
                            modifier = Modifier
                                .width(itemWidth.dp)
                                .height(itemHeight.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Transparent)
                                .clickable(
                                    interactionSource = clickInteractionSource,
                                    indication = null,
                                    onClick = onClick
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The image fills the tile with ContentScale.Fit; while it loads, the
                            // loading slot shows a pink spinner centred in a box of the tile's
                            // size.
                            SubcomposeAsyncImage(
                                model = event.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize(),
                                loading = {
                                    Box(
                                        modifier = Modifier.width(itemWidth.dp).height(itemHeight.dp), // Size of the whole canvas
                                        contentAlignment = Alignment.Center          // Center align the CircularProgressIndicator
                                    ) {
                                        // The 20 dp box bounds the spinner, which is laid out
                                        // within its parent's constraints.
                                        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
                                            CircularProgressIndicator(
                                                color = Pink500
                                            )
                                        }
                                    }
                                },
                                contentScale = ContentScale.Fit
                            )
                            // Composed after the image, the title is drawn over it at the left
                            // centre with a 10 dp inset and a trailing " >".
                            Text(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .align(Alignment.CenterStart),
                                text = event.title + " >",
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Left,
                                color = Color.White
                            )
                        }
                    }
                    // A group with fewer than two entries gets an empty transparent box of tile
                    // size, so a lone last tile keeps the same width and left position as tiles in
                    // full rows, where SpaceBetween pushes the pair to both edges.
                    if (lists.size < 2) {
                        Box(
                            modifier = Modifier.width(itemWidth.dp).height(itemHeight.dp).clip(RoundedCornerShape(8.dp)).background(Color.Transparent)
                        )
                    }
                }

                // Every row is followed by a 10 dp spacer, the last one included.
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            }
        }
    }

}

@Composable
private fun Count(
    number: String,
    content: String,
    innerBorderColor: Color = Pink700,
    outerBorderColor: Color = Pink500,
    innerBackground:  Color = Pink700,
    outerBackground:  Color = Pink500,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Daily Stake Multiplier
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Box(modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .border(
                    3.dp * number.length, innerBorderColor, CircleShape
                )
                .background(outerBackground))
            Box(
                modifier = Modifier
                    .size(25.dp)
                    .border(1.dp * number.length, color = outerBorderColor, shape = CircleShape)
                    .background(innerBackground)
                    .padding(start = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = number,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }

        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = content,
            textAlign = TextAlign.Center,
            color = Color.White
        )
    }
}

/**
 * Draws one tab tile of the same 3:1 size as the grid tiles: the image cropped to fill, a
 * placeholder drawable while loading and on error, the title and a looping arrow animation, then a
 * 10 dp spacer; a tap calls onClickListener.
 */
@Composable
fun PreordersTabItem(
    item: PreordersData,
    horizontalPadding: Int = 16,
    onClickListener: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Calculate items width and heights
        val itemWidth = (ScreenUtil.getScreenWidthDp() - horizontalPadding.times(2) - 10) / 2
        // Same sizing rule as the grid, so for a 360 dp screen and padding 16 the tile is 159 × 53
        // dp, matching one column of the two-column grid.
        val itemHeight = itemWidth * 112 / 336

        // Remembered once for this tile; with indication null the tap gives no visual feedback.
        val clickInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .width(itemWidth.dp)
                .height(itemHeight.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Transparent)
                .clickable(
                    interactionSource = clickInteractionSource,
                    indication = null,
                    onClick = onClickListener
                ),
            contentAlignment = Alignment.Center,
        ) {

            // The same placeholder drawable stands in both while loading and when loading fails,
            // so a missing image still leaves a visible tile under the title.
            AsyncImage(
                model = item.image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                filterQuality = FilterQuality.Low,
                placeholder = painterResource(R.drawable.events_preorder_placeholder),
                error = painterResource(R.drawable.events_preorder_placeholder),
                contentScale = ContentScale.Crop
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Left,
                    color = Color.White
                )
                androidx.compose.foundation.layout.Spacer(Modifier.width(5.dp))
                // rememberLottieComposition loads the asset asynchronously and its value is null
                // until parsed, so the arrow appears once loading finishes; IterateForever keeps
                // it looping while the tile is shown.
                LottieAnimation(
                    modifier = Modifier,
                    composition = rememberLottieComposition(
                        LottieCompositionSpec.Asset("lottie/events_forward_arrow.json")
                    ).value,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color.Transparent)
        )
    }
}

// Pager page for preorders: shows the empty state, or the current preorder products
// followed by the future products grouped by their start date.
@Composable
fun PreordersPagerWidget(
    controller: NavController,
    data: PreordersData,
    index: Int = 0,
    padding: Int = 16
) {
    // productsIsEmpty alone picks the branch: when true only a 20 dp gap and the 180 dp empty
    // image are shown, with no section headers.
    if (data.productsIsEmpty) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding.dp)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(color = Color.Transparent)
            )
            Image(
                modifier = Modifier.size(180.dp),
                painter = painterResource(R.drawable.preorders_list_empty),
                contentDescription = null
            )
        }
    } else {
        // spacedBy puts a 10 dp gap between all children, headers and cards alike; the 6 dp spacer
        // counts as a child, so the first header starts 16 dp down.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = padding.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
            )
            // The on-preorder header and its cards appear only when currentProducts is non-empty;
            // these cards get isPreorder true, so their button shows the preorder label with a
            // clock icon.
            if (data.currentProducts.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = Pink110),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(R.drawable.icon_clock),
                            contentDescription = null
                        )
                        Spacer(
                            modifier = Modifier
                                .width(6.dp)
                                .height(10.dp)
                        )
                        Text(
                            text = stringResource(R.string.text_on_preorder),
                            color = Pink500,
                            fontSize = 16.sp,
                        )
                    }
                }
                data.currentProducts.forEach { product ->
                    PreorderProductItem(controller, product, true)
                }
            }
            // Each future group gets its own header, its dateStart followed by the coming-soon
            // text, and its cards with isPreorder false, so their button shows buy now with a cart
            // icon. An empty futureProducts adds nothing, and a group with an empty productsList
            // still shows its header.
            data.futureProducts.forEach { productsByDate ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = Pink110),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Image(
                            modifier = Modifier.size(20.dp),
                            painter = painterResource(R.drawable.icon_clock),
                            contentDescription = null
                        )
                        Spacer(
                            modifier = Modifier
                                .width(6.dp)
                                .height(10.dp)
                        )
                        Text(
                            text = "${productsByDate.dateStart} ${stringResource(R.string.text_coming_soon)}",
                            color = Pink500,
                            fontSize = 16.sp,
                        )
                    }
                }
                productsByDate.productsList.forEach { product ->
                    PreorderProductItem(controller, product, false)
                }
            }
        }
    }
}

// Card for one preorder product: image, name, discount ladder, stock note, prices and the order button.
@Composable
fun PreorderProductItem(navController: NavController, product: PreorderProduct, isPreorder: Boolean) {
    // The card is a fixed 161 dp: the 160 dp content box plus the 1 dp divider at the bottom; the
    // 140 dp clickable row is centred in the box, leaving 10 dp above and below.
    Column(
        Modifier.fillMaxWidth().height(161.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        Box(Modifier
            .fillMaxWidth().height(160.dp)
            .padding(horizontal = 16.dp),
            Alignment.Center
        ) {
            // The whole row, order button included, is one click target with no ripple; it routes
            // to the product page through pageRoute only when productId is positive, so a card
            // with productId 0 or below ignores taps.
            Row(Modifier.fillMaxWidth().height(140.dp)
                .clickable (interactionSource = remember { MutableInteractionSource() }, indication = null) { if (product.productId > 0) pageRoute(navController, 2, product.productId) },
                Arrangement.SpaceBetween, Alignment.Top
            ) {
                // Weights 25, 2 and 78 split the row's width between image, gap and details; on a
                // 328 dp row the image column gets 328 × 25 / 105 ≈ 78 dp.
                Box(
                    Modifier.fillMaxWidth().weight(25f).height(130.dp).clip(shape = RoundedCornerShape(8.dp)).background(Color.Transparent),
                    Alignment.TopStart
                ) {
                    // FillHeight scales the image to the 130 dp height, and the loading slot shows
                    // a default spinner until the image arrives.
                    SubcomposeAsyncImage(
                        model = product.productImage,
                        contentDescription = null,
                        modifier = Modifier.width(88.dp).height(130.dp),
                        loading = { CircularProgressIndicator() },
                        contentScale = ContentScale.FillHeight
                    )
                }
                Spacer(Modifier.fillMaxWidth().weight(2f).fillMaxHeight().background(Color.Transparent))
                // SpaceBetween spreads name, discount row and price row over the 130 dp column, so
                // the name sits at the top and the prices at the bottom.
                Column(
                    Modifier.fillMaxWidth().weight(78f).height(130.dp).background(Color.Transparent),
                    Arrangement.SpaceBetween,
                    Alignment.Start
                ) {
                    // Long names are cut to two lines with an ellipsis.
                    Text(
                        text = product.productName,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Left,
                        lineHeight = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        color = Color.Black,
                    )

                    Row(Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(Color.Transparent),
                        Arrangement.Start, Alignment.CenterVertically
                    ) {
                        // The discount ladder and the stock note share the 60 dp row in a 78:22
                        // split.
                        Column(
                            Modifier.fillMaxWidth().weight(78f).background(Color.Transparent),
                            Arrangement.SpaceBetween,
                            Alignment.Start
                        ) {
                            // Discount ladder built from the price rule's quantity stages
                            if(product.preorderPriceRule.type == 0 && product.preorderPriceRule.formula.isNotEmpty()) {

                                // Each formula stage adds its startQty as a step and its
                                // discountText plus " Off" as that step's label, in formula order;
                                // stages of 10 and 50 with texts "5%" and "10%" give steps [10,
                                // 50] and labels ["5% Off", "10% Off"]. Only rule type 0 with at
                                // least one stage draws the ladder; otherwise this column stays
                                // empty.
                                val stageList = mutableListOf<Int>()
                                val textList = mutableListOf<String>()
                                product.preorderPriceRule.formula.forEach {
                                    stageList.add(it.startQty)
                                    textList.add("${it.discountText} Off")
                                }

                                // The steps and labels are passed to ProgressBarWidget together
                                // with the product's preorderOrdersProductsQty.
                                ProgressBarWidget(14, Gray220, Color.White, Pink500, Gray400, 1, Color.White, stageList, product.preorderOrdersProductsQty, Pink180, Pink350, true, textList, 20, 10, Pink300, 1, Pink300, true, 18, 10, Gray400)
                            }

                        }
                        Row(Modifier.fillMaxWidth().weight(22f).background(Color.Transparent),
                            Arrangement.End, Alignment.CenterVertically) {

                            // The quantity left is turned into a string and inserted into the
                            // text_only_num_left resource with String.format, which uses the
                            // default locale.
                            Text(text = String.format(stringResource(id = R.string.text_only_num_left), product.preorderLeftQty.toString()),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Right,
                                color = FontColor3
                            )
                        }
                    }
                    // The 34 dp price row splits 44:56 between the prices and the order button.
                    Row(Modifier.fillMaxWidth().height(34.dp).background(Color.Transparent),
                        Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        Row(Modifier.fillMaxWidth().weight(44f),
                            Arrangement.Start, Alignment.CenterVertically) {
                            // The MSRP is struck through in gray, with the sale price beside it
                            // after a 3 dp gap.
                            Text(
                                text = product.msrpPriceText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W600,
                                textAlign = TextAlign.Left,
                                textDecoration = TextDecoration.LineThrough,
                                color = Gray400
                            )
                            Spacer(Modifier.size(3.dp).background(Color.Transparent))
                            Text(
                                text = product.salePriceText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600,
                                textAlign = TextAlign.Left,
                                color = Color.Black
                            )
                        }
                        Row(Modifier.fillMaxWidth().weight(56f).background(Color.Transparent),
                            Arrangement.End, Alignment.CenterVertically) {
                            // The 188 × 34 dp box holds a 180 × 30 dp button at its top start,
                            // leaving 8 dp to the right and 4 dp below empty.
                            Box(Modifier.size(width = 188.dp, height = 34.dp).background(Color.Transparent), Alignment.TopStart) {
                                Row(Modifier
                                    .size(width = 180.dp, height = 30.dp)
                                    .background(Pink500, shape = RoundedCornerShape(8.dp))
                                    .align(Alignment.TopStart), Arrangement.Center, Alignment.CenterVertically) {
                                    // Label and icon depend only on isPreorder; the button has no
                                    // click handler of its own, so a tap on it reaches the row's
                                    // click above.
                                    Text(text = stringResource(id = if(isPreorder) R.string.button_pre_order_now else R.string.button_buy_now),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.W400,
                                        color = Color.White
                                    )
                                    Spacer(Modifier.width(6.dp).height(38.dp).background(Color.Transparent))
                                    Image(
                                        painter = painterResource(id = if(isPreorder) R.drawable.icon_clock_white else R.drawable.icon_shopping_cart_white),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // The 1 dp gray divider takes the last dp of the 161 dp card and follows every product,
        // the last one included.
        Spacer(Modifier.fillMaxWidth().height(1.dp).background(Gray200))
    }

}
