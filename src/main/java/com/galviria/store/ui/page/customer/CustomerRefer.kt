/*
 * Builds the refer-to-earn screen: a localized banner with the promotion text, a button that
 * copies the user's referral code, and four swipeable tabs of referral transactions.
 * CustomerReferPageUi gets the view model and hands it to CustomerReferScreen, which starts one
 * collector for view events and lays out the Scaffold with a loading overlay. The content
 * composables only read the view model's customerReferViewStates and send actions back through
 * dispatch. The copy action writes the clipboard first and then dispatches CopyCodeToClipboard.
 * Tab selection and pager position share one PagerState, so tapping a tab and swiping stay in
 * step.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import com.galviria.store.ui.common.SnackbarMessageBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.customer.ReferTranItem
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.blue300
import com.galviria.store.ui.theme.gray100
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.pink600
import com.galviria.store.ui.theme.red300
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.CustomerReferViewModel
import kotlinx.coroutines.launch

/**
 * Entry point for the navigation graph; it has no state of its own beyond the view model it passes
 * down.
 */
@Composable
fun CustomerReferPageUi(navController: NavController) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recomposition
    // and configuration changes reuse the same view model rather than creating a new one.
    val customerReferViewModel: CustomerReferViewModel = viewModel()
    CustomerReferScreen(navController, customerReferViewModel)
}

@Composable
fun CustomerReferScreen(navController: NavController, viewModel: CustomerReferViewModel) {
    // Read once per composition and passed to the loading check below; every child composable
    // reads the same property from the view model independently.
    val customerReferViewStates = viewModel.customerReferViewStates
    // Remembered so the snackbar queue and any message on screen survive recomposition; the
    // collector below and the SnackbarHost must share this one instance.
    val snackBarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The Unit key starts the effect once when the screen enters composition and does not restart
    // it on recomposition. collect suspends for as long as the screen is shown and is cancelled
    // when it leaves composition.
    LaunchedEffect(key1 = Unit) {
        // The collector gets the nav controller, the UI coroutine scope and the snackbar host, so
        // events from the view model can drive navigation and snackbars.
        viewModel.viewEvents.collect(CustomerReferEventCollector(navController, scope, snackBarHostState))
    }
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_refer_to_earn),
                actions = { BarReferQuestionContent(navController)() },
                onBack = { navToBack(navController) }
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackBarHostState) {
                // Every snackbar shown by the host is drawn with the shared SnackbarMessageBox
                // rather than the default Material snackbar.
                SnackbarMessageBox(snackbarData = it)
            }
        },
        containerColor = statusBarColor
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(color = Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The content is drawn first and Loading second inside the same Box, so while
            // isLoading is true the loading indicator sits on top of the content.
            CustomerReferTransComponent(navController, viewModel)
            if (customerReferViewStates.isLoading) {
                Loading()
            }
        }
    }
}

@Composable
fun CustomerReferTransComponent(navController: NavController, viewModel: CustomerReferViewModel) {
    // The state is read again here so this composable depends only on the view model, not on
    // values passed in by the caller.
    val customerReferViewStates = viewModel.customerReferViewStates
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner image sets the height of this Box. The promotion text is then aligned to the
        // vertical centre of the image, on its start side.
        Box(modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.Transparent
            ), contentAlignment = Alignment.TopStart) {
            // Language values 4, 5 and 7 each select their own background drawable. Any other
            // value, including values that are not listed, falls back to the _en drawable.
            val bgResource = when(MicApplication.globalLanguage) {
                4 -> R.drawable.refer_to_earn_bg_fr
                5 -> R.drawable.refer_to_earn_bg_de
                7 -> R.drawable.refer_to_earn_bg_jp
                else -> R.drawable.refer_to_earn_bg_en
            }
            // FillWidth scales the image to the screen width and keeps its aspect ratio, so the
            // banner height follows the screen width.
            Image(painter = painterResource(id = bgResource), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            // SelectionContainer lets the user long-press and select the promotion text. The 30 dp
            // start padding keeps the text off the edge of the banner art.
            SelectionContainer(
                modifier = Modifier
                    .padding(start = 30.dp)
                    .align(Alignment.CenterStart)) {
                // The two "\n" appends split the text into three lines. Line one is a plain
                // string, a bold string and a plain string. Line two is a single string. Line
                // three has a bold segment and two bold pink segments. Single spaces are added
                // between the resources, so the string resources themselves need no leading or
                // trailing blanks.
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(id = R.string.refer_program_to_earn_top_1_params_en))
                        append(" ")
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            append(stringResource(id = R.string.refer_program_to_earn_top_1_params_pink))
                        }
                        append(" ")
                        append(stringResource(id = R.string.refer_program_to_earn_top_1_params_en_2))
                        append("\n")
                        append(stringResource(id = R.string.refer_program_to_earn_top_1_param_3))
                        append("\n")
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold)
                        ) {
                            append(stringResource(id = R.string.refer_program_to_earn_top_1_param_4))
                        }
                        append(" ")
                        append(stringResource(id = R.string.refer_program_to_earn_top_1_param_5))
                        append(" ")
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold, color = pink500)
                        ) {
                            append(stringResource(id = R.string.refer_program_to_earn_top_1_param_6_pink_1))
                        }
                        append(" ")
                        append(stringResource(id = R.string.refer_program_to_earn_top_1_param_7))
                        append(" ")
                        withStyle(
                            style = SpanStyle(fontWeight = FontWeight.Bold, color = pink500)
                        ) {
                            append(stringResource(id = R.string.refer_program_to_earn_top_1_param_8_pink))
                        }
                    },
                    style = TextStyle(fontSize = 13.sp, color = Color.Black, lineHeight = 23.sp)
                )
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(color = Color.Transparent)
        )
        // Read during composition because CompositionLocals cannot be read inside the click
        // lambda.
        val clipboardManager = LocalClipboardManager.current
        // The time of the last accepted click in milliseconds. It starts at 0, so the first click
        // always passes. It is remembered only while this composable stays in composition.
        val clickTime = remember {
            mutableLongStateOf(0L)
        }
        // Ignores repeated clicks within 1.5 seconds
        val onClickListener = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - 1500L > clickTime.longValue) {
                // The code comes from the states read in the latest composition. The clipboard is
                // written before the action is dispatched, so the view model's reaction follows
                // the copy.
                clipboardManager.setText(AnnotatedString(customerReferViewStates.customerRefererCode))
                viewModel.dispatch(CustomerReferViewModel.CustomerReferViewAction.CopyCodeToClipboard)
                clickTime.longValue = currentTime
            }
        }
        // A dedicated interaction source is passed in so that press and hover interactions belong
        // to this button alone.
        val buttonSource = remember { MutableInteractionSource() }
        // The border uses the same colour as the container and elevation is null, so the button
        // draws as a flat filled pill with 16 dp corners.
        Button(
            onClick = onClickListener,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 35.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = pink500
            ),
            elevation = null,
            border = BorderStroke(1.dp, pink500),
            interactionSource = buttonSource
        ) {
            // SpaceBetween places the label at the start and the copy icon at the end of the
            // button's width.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The explicit black colour overrides the content colour that the button would
                // otherwise give its children.
                Text(text = stringResource(id = R.string.refer_copy_code), color = Color.Black, fontSize = 16.sp, textAlign = TextAlign.Start)
                Image(
                    painter = painterResource(id = R.drawable.btn_copy_code),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(color = Color.Transparent)
        )
        ReferTransTabListWidget(navController, viewModel)
    }
}

@Composable
fun ReferTransTabListWidget(navController: NavController, viewModel: CustomerReferViewModel) {
    val customerReferViewStates = viewModel.customerReferViewStates
    // The order of these labels must match the page indices in the pager's when block below. Index
    // 0 is all, 1 is earned, 2 is pending and 3 is failure.
    val items = listOf(
        stringResource(id = R.string.refer_trans_all),
        stringResource(id = R.string.refer_trans_earned),
        stringResource(id = R.string.refer_trans_pending),
        stringResource(id = R.string.refer_trans_failure)
    )
    // The page count is read from the label list (four), so the tabs and pages always number the
    // same.
    val pagerState = rememberPagerState(pageCount = { items.size })
    // Needed because animateScrollToPage suspends and tab onClick is not a coroutine.
    val coroutineScope = rememberCoroutineScope()
    //页面主体
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(color = Color.White)) {
        // selectedTabIndex follows pagerState.currentPage, so swiping the pager also moves the
        // selected tab and its indicator.
        SecondaryTabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.White,
            contentColor = Color.Black,
            indicator = {
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(pagerState.currentPage)
                        .padding(horizontal = 20.dp)
                        .height(2.dp)
                        .background(color = pink500)
                )
            },
            divider = {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.dp)
                )
            }
        ) {
            // Each tab's index is also its page number, so tapping a tab animates the pager to the
            // matching list.
            items.forEachIndexed { index, item ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    text = {
                        ReferTransTabTitleContent(item)()
                    },
                    selectedContentColor = pink500,
                    unselectedContentColor = Color.Black
                )
            }
        }
        // A 10 dp grey band separates the tab row from the pager content.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(color = gray100)
        )
        // Each page only selects one of the four lists in the state; the lists are expected to be
        // filtered already, since this code does no filtering. Because the when covers only 0 to
        // 3, any other page index would render nothing.
        HorizontalPager(modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .background(color = Color.Transparent), state = pagerState, userScrollEnabled = true) { currentPage ->
            when(currentPage) {
                0 -> ReferTransList(customerReferViewStates.allTrans)
                1 -> ReferTransList(customerReferViewStates.earnedTrans)
                2 -> ReferTransList(customerReferViewStates.pendingTrans)
                3 -> ReferTransList(customerReferViewStates.failureTrans)
            }
        }
    }
}

@Composable
fun ReferTransList(transList: List<ReferTranItem>) {
    // An empty list shows a placeholder image instead of an empty LazyColumn, so a tab with no
    // transactions is still visibly filled.
    if (transList.isNotEmpty()) {
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent)) {
            // No key is passed, so items are tracked by position; if the list is reordered, row
            // state follows the index rather than the transaction.
            items(transList) { item ->
                ReferTranItem(tran = item)
            }
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(color = Color.Transparent)
            )
            // The empty-state image is fixed at 180 dp and centred horizontally below a 30 dp gap.
            Image(
                painter = painterResource(id = R.drawable.refer_trans_list_empty),
                contentDescription = null,
                modifier = Modifier.size(180.dp)
            )
        }
    }
}

@Composable
fun ReferTranItem(tran: ReferTranItem) {
    // Each row splits its width 85:15 by weight. The title, status and date take the left share
    // and the reward points are right-aligned in the remaining share.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .background(
                color = Color.White
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .weight(85f)
            .background(
                color = Color.Transparent
            )) {
            // A statusId of -1 is drawn in red300 and 1 in green200. Every other value, for
            // example 0 or 2, is drawn in blue300.
            val itemStatusColor = when(tran.statusId) {
                -1 -> red300
                1 -> green200
                else -> blue300
            }
            Text(
                text = buildAnnotatedString {
                    // The title and status share one Text. Two spaces separate them, and the
                    // status span uses its own colour and 13 sp size inside the 15 sp title text.
                    append(tran.tranTitle)
                    append("  ")
                    withStyle(
                        style = SpanStyle(
                            color = itemStatusColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(tran.status)
                    }
                },
                color = Color.Black,
                fontSize = 15.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal
            )
            Text(
                text = tran.tranDate,
                modifier = Modifier
                    .padding(top = 5.dp),
                color = gray400,
                fontSize = 13.sp,
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Normal
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(15f)
                .background(color = Color.Transparent),
            contentAlignment = Alignment.CenterEnd
        ) {
            // rewardPoint is shown exactly as stored, so any sign or formatting must already be
            // part of the string.
            Text(
                text = tran.rewardPoint,
                color = pink600,
                fontSize = 16.sp,
                textAlign = TextAlign.End,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * A question icon for the top bar that opens the referral program route.
 */
@Composable
fun BarReferQuestionWidget(navController: NavController) {
    // Remembered so the clickable keeps the same interaction source across recompositions.
    val questionSource = remember {
        MutableInteractionSource()
    }
    // indication is null, so tapping the icon shows no ripple. Each tap calls navigate with the
    // "referProgram" route, and no debounce is applied here.
    Image(
        painter = painterResource(id = R.drawable.icon_membership_question),
        contentDescription = null,
        modifier = Modifier
            .size(22.dp)
            .clickable(
                interactionSource = questionSource,
                indication = null,
                enabled = true,
                onClick = { navController.navigate("referProgram") }
            )
    )
}
