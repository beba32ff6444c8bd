/*
 * Renders the customer reward-points page: a pink header with the current balance and its expiry,
 * then a three-tab transaction history. RewardPointsPageUi obtains the view model and passes it to
 * RewardPointsScreen. RewardPointsScreen wraps the content in a Scaffold, routes one-off view
 * events to navigation and the snackbar, and overlays a loading indicator. RewardPointsComponent
 * and RewardPointsTabListWidget each read the same rewardPointsViewStates from that model. A
 * single pager state ties the tab row to the pager, and each page passes one transaction list to
 * RewardPointsTransList, which shows rows of RewardPointsTranItem or an empty-state image.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.data.model.rewardPoint.RewardTranItem
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.gray100
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.pink600
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.customer.RewardPointsViewModel
import kotlinx.coroutines.launch

/**
 * viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
 * reuse the same model instead of building a new one each time.
 */
@Composable
fun RewardPointsPageUi(navController: NavController) {
    // 初始化ViewModel
    val model: RewardPointsViewModel = viewModel()

    // 显示屏幕
    RewardPointsScreen(navController, model)
}

@Composable
fun RewardPointsScreen(
    navController: NavController,
    viewModel: RewardPointsViewModel
) {
    val state = viewModel.rewardPointsViewStates

    // Remembered so one instance survives recomposition; the event collector and the SnackbarHost
    // below must share this same object for messages to appear.
    val snackState = remember { SnackbarHostState() }

    val scope = rememberCoroutineScope()

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. Collect suspends for that whole time, passing each event to
    // RewardPointsScreenEventCollector together with the navigation controller, coroutine scope
    // and snackbar state.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(RewardPointsScreenEventCollector(navController, scope, snackState))
    }

    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(id = R.string.title_rewards_points),
                onBack = { navToBack(navController) }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackState) },
        containerColor = statusBarColor
    ) { innerPaddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPaddings)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // 积分信息和交易记录
            RewardPointsComponent(navController, viewModel)

            // 加载组件
            if (state.isLoading)
                // Declared after the content inside the same Box, so it is drawn on top of the
                // balance and the lists while isLoading is true.
                Loading()

        }

    }

}

@Composable
fun RewardPointsComponent(
    navController: NavController,
    viewModel: RewardPointsViewModel
) {
    // Same state object the screen reads, taken again from the model rather than passed in.
    val state = viewModel.rewardPointsViewStates

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The background comes before the horizontal padding, so the pink band spans the full
        // width while the text and image are inset by 16dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .background(pink500)
                .padding(horizontal = 16.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Weights 60 and 40 split the row's width, so this text column gets three fifths and
            // the image box two fifths.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(60f)
                    .fillMaxHeight()
                    .padding(start = 10.dp)
                    .background(Color.Transparent),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // 标题
                Text(
                    text = stringResource(id = R.string.text_current_points),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .background(Color.Transparent)
                )

                // The balance is shown through toString with no number formatting.
                Text(
                    text = state.rewardsBalanceValue.toString(),
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp)
                        .background(Color.Transparent)
                )

                // The localized label comes first, joined to the expiry value by a single space.
                Text(
                    text = "${stringResource(id = R.string.text_expire_on)} ${state.rewardsBalanceExpire}",
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }

            // The image keeps a fixed 110dp width and is pushed to the right edge of its share of
            // the row.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(40f)
                    .background(Color.Transparent),
                contentAlignment = Alignment.CenterEnd
            ) {
                // 图标
                Image(
                    painter = painterResource(R.drawable.customer_reward_points_bg_right_image),
                    contentDescription = null,
                    modifier = Modifier.width(110.dp)
                )
            }

        }

        // A 10dp white gap separates the pink header from the tab row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color.Transparent)
        )

        // 积分交易记录
        RewardPointsTabListWidget(navController, viewModel)

    }

}

@Composable
fun RewardPointsTabListWidget(
    navController: NavController,
    viewModel: RewardPointsViewModel
) {
    // 从ViewModel中获取状态
    val state = viewModel.rewardPointsViewStates

    // The order of these titles must match the page indices handled in the pager below: 0 for all,
    // 1 for earned, 2 for used.
    val titles = listOf(
        stringResource(id = R.string.text_reward_points_all),
        stringResource(id = R.string.text_reward_points_earned),
        stringResource(id = R.string.text_reward_points_used)
    )
    // The page count comes from titles.size, here 3. This one state drives both the selected tab
    // and the pager, so swiping updates the highlighted tab and tapping a tab moves the pager.
    val pagerState = rememberPagerState { titles.size }
    // Tab clicks start their page change from this scope because onClick is not a coroutine.
    val scope = rememberCoroutineScope()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The indicator uses tabIndicatorOffset to sit under the tab at currentPage, and its 25dp
        // horizontal padding makes it narrower than the tab. The empty divider lambda removes the
        // line under the row.
        SecondaryTabRow(
            // 当前选中页
            selectedTabIndex = pagerState.currentPage,
            // 背景色
            containerColor = Color.White,
            // 文本颜色
            contentColor = Color.Black,
            // 选中指示色
            indicator = {
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(pagerState.currentPage)
                        .padding(horizontal = 25.dp)
                        .height(2.dp)
                        .background(pink500)

                )
            },
            divider = {
                // 隐藏底部的Divider
            }

        ) {
            // The index from forEachIndexed serves both as the selection test and as the page
            // target. Tapping the third title, for example, makes ReferTransTabScrollToPage target
            // page 2, and that tab then shows as selected.
            titles.forEachIndexed { index, title ->
                Tab(
                    // 每一项对应索引
                    selected = pagerState.currentPage == index,
                    // 点击时滚动至指定页
                    onClick = {
                        scope.launch { ReferTransTabScrollToPage(pagerState, index)() }
                    },
                    text = { RewardTabTitle(title)() },
                    // 选中项文本颜色
                    selectedContentColor = pink500,
                    // 未选中项文本颜色
                    unselectedContentColor = Color.Black
                )

            }

        }

        // A 10dp band in gray100 separates the tabs from the page content.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(gray100)
        )

        // 分页
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(Color.Transparent)
        ) { page ->
            when (page) {
                // With a page count of 3, the pager only asks for pages 0 to 2, so these three
                // branches cover every page.
                0 -> RewardPointsTransList(state.rewardsAllTrans)
                // The earned page reads rewardsEarnedTans.
                1 -> RewardPointsTransList(state.rewardsEarnedTans)
                2 -> RewardPointsTransList(state.rewardsUsedTrans)
            }
        }

    }

}

@Composable
fun RewardPointsTransList(transList: List<RewardTranItem>) {

    // 判断数据是否为空
    if (transList.isNotEmpty()) {
        // LazyColumn composes only the rows that are currently visible, so long histories are not
        // laid out all at once.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent)
        ) {
            items(transList) {
                RewardPointsTranItem(it)
            }

        }

    } else {
        // The empty case shows no text, only a 30dp top gap and a 180dp image centred
        // horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 上间隙
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
                    .background(Color.Transparent)
            )

            // 空列表提示
            Image(
                painter = painterResource(R.drawable.refer_trans_list_empty),
                contentDescription = null,
                modifier = Modifier.size(180.dp)
            )

        }

    }

}

@Composable
fun RewardPointsTranItem(tran: RewardTranItem) {
    // Padding comes before the background, so the white fill sits inside the 10dp vertical spacing
    // rather than covering it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp)
            .background(Color.White),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weights 85 and 15 give the reason and date most of the width and leave a narrow
        // right-aligned column for the points.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(85f)
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 标题
            Text(
                text = tran.reason,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )

            // 副标题
            Text(
                text = tran.transDate,
                modifier = Modifier.padding(top = 5.dp),
                color = gray400,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(15f)
                .background(Color.Transparent),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Only pointType == -1 counts as a deduction and gets a minus sign in green200. Every
            // other value, including 0, gets a plus sign in pink600. For example, pointType -1
            // with points 50 shows "-50" in green, while pointType 1 with points 50 shows "+50" in
            // pink.
            Text(
                text = if (tran.pointType == -1) "-${tran.points}" else "+${tran.points}",
                color = if (tran.pointType == -1) green200 else pink600,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End
            )
        }

    }

}
