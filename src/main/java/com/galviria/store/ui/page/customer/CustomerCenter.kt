/*
 * Builds the customer center screen. An entry composable tints the status bar and gets the view
 * model, then the screen wraps the customer content in a scaffold with bottom navigation, a
 * snackbar host and pull-to-refresh. Pull gestures are dispatched to the view model as a Refresh
 * action, its state drives the refresh spinner and a loading overlay, and one-off events from its
 * event stream become snackbars.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.CustomerCenterViewModel
import kotlinx.coroutines.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import com.galviria.store.R
import com.galviria.store.ui.common.ProductsLazyGridWidget
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Pink100
import com.galviria.store.ui.theme.Pink500
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImage
import com.galviria.store.ui.theme.pink100
import com.galviria.store.data.model.order.OrdersData
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import com.galviria.store.ui.theme.fontColor
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import com.galviria.store.ui.theme.gray350

@Composable
fun CustomerCenterPageUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // This runs in the composition body, so the pink bar with light icons is re-applied on every
    // recomposition of this function, not set once.
    systemUiController.setStatusBarColor(
        color = pink500,
        darkIcons = false
    )
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so state survives
    // recomposition.
    val viewModel: CustomerCenterViewModel = viewModel()
    CustomerCenterScreen(navController, viewModel)
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomerCenterScreen(
    navController: NavController,
    viewModel: CustomerCenterViewModel,
) {
    val customerCenterStates = viewModel.customerCenterStates
    val state = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // This is read again on each recomposition, which keeps the pull state and the indicator in
    // step with the view model.
    val refreshing = viewModel.customerCenterStates.isRefreshing
    val pullRefreshState = rememberPullRefreshState(
        refreshing = refreshing,
        onRefresh = { viewModel.dispatch(CustomerCenterViewModel.CustomerCenterAction.Refresh) },
    )

    // The Unit key starts collection once on entering composition and cancels it when the screen
    // leaves.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            when (it) {
                is CustomerCenterViewModel.CustomerCenterEvent.ShowSnackBar -> {
                    // showSnackbar suspends until the snackbar is dismissed, so further events
                    // wait until then.
                    state.snackbarHostState.showSnackbar(it.error)
                }
                is CustomerCenterViewModel.CustomerCenterEvent.SnackBar -> {
                    // Launching separately lets the collector move on at once instead of waiting
                    // for dismissal.
                    scope.launch { state.snackbarHostState.showSnackbar(it.error) }
                }
                else -> {}
            }
        }
    }

    Scaffold(
        bottomBar = { BottomNavigation(navController) },
        snackbarHost = {
            SnackbarHost(
                hostState = state.snackbarHostState,
                snackbar = { Snackbar(it) }
            )
        },
        content = { paddingValues ->
            Box(
                Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize()
                    .padding(paddingValues)
                    .statusBarsPadding(),
                contentAlignment = Alignment.TopStart,
            ) {
                CustomerCenterComponent(navController, viewModel)
                // Later Box children draw on top, so the indicator overlays the content.
                PullRefreshIndicator(
                    refreshing,
                    pullRefreshState,
                    Modifier.align(Alignment.TopCenter),
                    backgroundColor = pink500,
                    contentColor = Color.White
                )
                // The loading overlay depends only on isLoading, not on refreshing, and is drawn
                // above everything else.
                if (customerCenterStates.isLoading) {
                    Loading()
                }

            }
        }
    )
}

/*
 * Builds one vertically scrolling customer page from two sources on the view model: the
 * customerCenterStates object and the mayLikeProductsPager paging flow. The page stacks four parts
 * in order: a header card, then either a membership banner or a thin tinted tab, then a gray
 * rounded panel holding the order, content and suggested-product sections. Every tap goes to
 * navController.navigate with a fixed route string. Those strings must match routes that the
 * NavController knows about.
 */
// Customer centre screen: the header card, the membership banner,
// the order and content sections and the "may like" product grid.
@Composable
fun CustomerCenterComponent(navController: NavController, viewModel: CustomerCenterViewModel) {
    // Every section below reads its fields from this one state object. The view model is touched
    // again only to collect the suggested-product pager.
    val customerCenterStates = viewModel.customerCenterStates
    // The whole page scrolls as a single column over a Pink100 background. rememberScrollState
    // keeps the scroll position across recompositions.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(all = 0.dp)
        .background(Pink100)
        .verticalScroll(rememberScrollState())) {

        /*
         * Bu bölüm müşterinin hesap bilgilerinin tutulacağı kısımdır.
         * Müşteri hesap bilgileri bölümünü dokunmayın.
         */

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // This Surface gets no color argument, so it draws with the Material theme's default
        // surface color. The Surfaces further down set Color.Transparent so that the Gray100 panel
        // shows through.
        Surface(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp, vertical = 10.dp
            )) {
            CustomerInfoWidget(navController,
                isLogged = customerCenterStates.isLogged,
                name = customerCenterStates.nickname.ifBlank {
                    customerCenterStates.customerName.ifBlank { customerCenterStates.emailAddress }
                },
                avatar = customerCenterStates.customerAvatar,
                grade = customerCenterStates.customerGrade,
                messagesTag = customerCenterStates.messageTag,
                settingTag = customerCenterStates.settingTag,
                loginClick = { navController.navigate("login") },
                editProfileClick = {
                    navController.navigate("customerProfile")
                },
                messagesClick = { navController.navigate("message") },
                settingClick = { navController.navigate("setting") })
        }

        /*
         * Bu bölüm müşterinin sipariş bilgilerinin tutulacağı kısımdır.
         * Müşteri sipariş bilgileri bölümünü dokunmayın.
         */

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)) {
            // The join-membership banner shows only for a logged-in customer whose grade is
            // exactly 0. A logged-out visitor, or any other grade such as 2, gets the 12dp tinted
            // tab in the else branch instead.
            if (customerCenterStates.isLogged && customerCenterStates.customerGrade == 0) {
                // The banner is inset 20dp on each side and rounds only its top corners. Its
                // bottom edge therefore meets the full-width gray panel below with no gap.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(Pink500, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {
                    // SpaceBetween with centred children. In practice the three weighted children
                    // decide the layout, because they share all of the row's width.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 10.dp)
                        .background(Color.Transparent),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween) {
                        // Weights 62, 3 and 35 add up to 100, so they work as percentages of the
                        // row's inner width. For a 300dp inner width that gives 186dp of text, a
                        // 9dp gap and a 105dp button.
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (62f))
                            .background(Color.Transparent)) {
                            // The title and description each stop at two lines and end with an
                            // ellipsis. A long translation will not push the button out of the
                            // row.
                            Text(text = stringResource(id = R.string.text_still_not_member_title),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start)
                            // Adds a 5dp vertical gap between the title and the description.
                            Spacer(modifier = Modifier
                                .size(5.dp)
                                .background(Color.Transparent))
                            Text(text = stringResource(id = R.string.text_still_not_member_description),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start)
                        }
                        // This Spacer takes the 3-weight gap between the text column and the
                        // button. Its 10dp height has no effect on the row's height, which the
                        // text column sets.
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (3f))
                            .height(10.dp)
                            .background(Color.Transparent))
                        // The button has no elevation and a white fill with a white border, so it
                        // shows as a flat pill on the pink banner. RoundedCornerShape(50) rounds
                        // it at 50 percent of its size.
                        Button(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (35f)),
                            shape = RoundedCornerShape(50),
                            onClick = { navController.navigate(route = "membershipProgram") },
                            enabled = true,
                            elevation = null,
                            border = BorderStroke(width = 1.dp, color = Color.White),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                            interactionSource = remember { MutableInteractionSource() },
                            contentPadding = PaddingValues(start = 5.dp, end = 5.dp)) {
                            // Pink500 text on the white button matches the banner's fill color.
                            Text(text = stringResource(id = R.string.text_join_now),
                                color = Pink500,
                                fontSize = 12.sp)
                        }
                    }
                }
            } else {
                // Stands in for the banner as a 12dp strip of black at 9% alpha. It uses the same
                // 20dp inset and rounded top corners, so the gray panel below always has a tab
                // above it.
                Box(modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 0.dp)
                    .background(Color.Black.copy(alpha = 0.09f), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)))
            }

            // The panel has zero padding, so it spans the full width while the banner or tab above
            // is inset. Its rounded top corners sit under that tab.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 0.dp)
                .background(Gray100, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {

                // Order info depends on login state and on ordersData. It is passed both straight
                // through without any filtering here.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) {OrderInfoWidget(navController, customerCenterStates.isLogged, customerCenterStates.ordersData)}

                /*
                 * Bu bölüm müşterinin sayfa içeriğinin tutulacağı kısımdır.
                 * Müşteri sayfa içeriği bilgileri bölümünü dokunmayın.
                 */

                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) { CustomerContentListWidget(navController, customerCenterStates.isLogged) }

                /*
                 * Bu bölüm müşterinin sayfa içeriğinin tutulacağı kısımdır.
                 * Müşteri sayfa içeriği bilgileri bölümünü dokunmayın.
                 */

                val pagingItems = viewModel.mayLikeProductsPager.collectAsLazyPagingItems()
                // pagingItems is collected in composition from mayLikeProductsPager, just before
                // this Surface. The grid then receives live paging items rather than a fixed list.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) {
                    // The numbers and booleans after pagingItems are positional arguments. Their
                    // meaning comes only from ProductsLazyGridWidget's parameter order, so check
                    // that signature before changing any of them.
                    ProductsLazyGridWidget(navController, stringResource(id = R.string.text_may_like), Color.Black, 0, pagingItems,
                        2, 1, 0, 10, 146, 214, false, false)
                }

                // Leaves 20dp of gray panel below the product grid at the very end of the scroll.
                Spacer(modifier = Modifier
                    .height(20.dp)
                    .fillMaxWidth())
            }
        }
    }
}

/*
 * Draws the customer center header as one stateless composable, driven entirely by the flags,
 * strings and callbacks its caller passes in. It holds no state of its own; the only remembered
 * objects are the interaction sources behind each tap target. Most taps are reported upward
 * through the lambdas, so the caller decides where profile editing, login, messages and settings
 * lead. Membership is the exception: tapping the grade badge navigates straight through the
 * supplied NavController. The layout branches on isLogged, and the message and settings buttons
 * can each show a small unread-style dot.
 */
// The header widget of the customer center screen: it shows the user's avatar, name,
// membership grade, message and settings entries, switching between the logged-in
// and logged-out layouts.
@Composable
fun CustomerInfoWidget(navController: NavController,
                       isLogged:Boolean,name:String,avatar:String,grade:Int, messagesTag:Boolean, settingTag:Boolean,
                       loginClick:()->Unit,
                       editProfileClick:()->Unit,
                       messagesClick:()->Unit,
                       settingClick:()->Unit) {

    // The bar is fixed at 50dp tall on a pink100 background. SpaceBetween pushes the
    // avatar-and-name group to the left edge and the message and settings buttons to the right
    // edge, with any spare width between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .height(50.dp)
            .background(pink100),verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            //# 用户头像与昵称
            Row(modifier = (
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(Color.Transparent)
            ), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                //# 头像容器
                Surface(
                    modifier = Modifier
                        .size(50.dp)
                        .background(Color.Transparent)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Tapping the avatar calls editProfileClick whether or not the user is
                            // logged in, unlike the message button, which checks isLogged first.
                            // Passing indication as null removes the ripple. Each clickable in
                            // this widget remembers its own interaction source, so the source
                            // stays the same across recompositions.
                            editProfileClick()
                        },
                    shape = CircleShape,
                    border = BorderStroke( // 使用引入的 BorderStroke
                        width = 2.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(Color(0xFFF96185), Color(0xFFFF9DCD))
                        ))
                ) {
                    // isNotBlank sends an empty or whitespace-only avatar string to the bundled
                    // default image, so an avatar of " " shows customer_img_default. Any other
                    // string is given to Coil as the image model, as it stands. In both branches
                    // the image fills the 50dp circular Surface, which has a 2dp pink gradient
                    // border.
                    if (avatar.isNotBlank()) {
                        AsyncImage(
                            model = avatar,
                            contentDescription = null,
                            modifier = (
                                Modifier.fillMaxSize()
                            )
                        )
                    } else {
                        Image(
                            painter = painterResource(R.drawable.customer_img_default),
                            contentDescription = null,
                            modifier = (
                                Modifier
                                    .fillMaxSize()
                            ))
                    }
                }

                // This 10dp gap separates the avatar from the text that follows it, in both the
                // logged-in and logged-out layouts.
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight()
                    .background(Color.Transparent))
                // The logged-in branch shows the name, the grade badge and an edit-profile line.
                // The logged-out branch shows only a login label. name and grade are not read at
                // all when isLogged is false.
                if (isLogged){
                    //# 编辑与会员
                    Column(modifier = (
                        Modifier
                            .background(Color.Transparent)
                    ), verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        Row(verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start) {
                            // The name is one of three tap targets that lead to editProfileClick;
                            // the avatar and the edit-profile text below are the other two.
                            Text(text = name,
                                modifier = (
                                    Modifier
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            editProfileClick()
                                        }
                                ),
                                color = Color.Black,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Start)
                            Spacer(modifier = Modifier
                                .size(7.dp)
                                .background(Color.Transparent))

                            // The grade picks the badge image. Values 1, 2 and 3 each have their
                            // own drawable; every other value, including 0, negative numbers and
                            // anything above 3, falls through to customer_grade_0. For example,
                            // grade = 5 shows the grade_0 badge.
                            Image(
                                painter = when(grade){
                                    1 -> painterResource(R.drawable.customer_grade_1)
                                    2 -> painterResource(R.drawable.customer_grade_2)
                                    3 -> painterResource(R.drawable.customer_grade_3)
                                    else ->  painterResource(R.drawable.customer_grade_0)
                                },
                                contentDescription = null,
                                modifier = (
                                    Modifier
                                        .height(16.dp)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            enabled = true
                                        ) {
                                            // Only this action bypasses the callbacks and
                                            // navigates by the literal route "customerMembership".
                                            // The NavController's graph must contain that route,
                                            // because NavController.navigate throws
                                            // IllegalArgumentException for a route it cannot
                                            // resolve.
                                            navController.navigate("customerMembership")
                                        }
                                ))
                        }

                        // The edit-profile line sits under the name row and its badge, aligned to
                        // the start, and also calls editProfileClick.
                        Text(text = stringResource(R.string.text_edit_my_profile), modifier = (
                            Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    editProfileClick()
                                }
                        ), color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Start)
                    }

                    // This trailing 10dp spacer is added only in the logged-in layout, after the
                    // name column. The logged-out login label gets no such gap.
                    Spacer(modifier = Modifier
                        .width(10.dp)
                        .fillMaxHeight())
                } else{
                    // When logged out, the login label takes the place of the whole name column.
                    // It is larger, at 22sp against 18sp for the name, and reports taps through
                    // loginClick.
                    Text(text = stringResource(R.string.title_login),
                        modifier = (
                            Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    loginClick()
                                }
                        ),
                        color = Color.Black, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Start)
                }
            }

            //# 消息
            Row(modifier = (
                Modifier
                    .fillMaxHeight()
            ), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.End) {

                // The message button is a 40dp white rounded square. The Box inside fills it, so
                // the whole square is the tap area, not just the icon.
                Surface(
                    modifier = Modifier
                        .size(40.dp),
                    shape = RoundedCornerShape(15.dp),
                    color = Color.White
                ) {
                    Box(
                        modifier =  Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // The message action is gated by login state. A logged-out user
                                // who taps it triggers loginClick, and messagesClick is never
                                // called for them.
                                if (isLogged){
                                    messagesClick()
                                } else {
                                    loginClick()
                                }
                            },
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The Box's content alignment is TopStart, which suits the badge dot, so
                        // the icon is centred explicitly with align instead.
                        Image(
                            painter = painterResource(R.drawable.icon_cs_message),
                            contentDescription = null,
                            modifier = Modifier.size(26.dp).align(Alignment.Center))

                        // The dot is a 13dp pink500 circle with a 2dp white ring, placed at the
                        // top-right corner and inset 4dp from the top and 2dp from the end. It
                        // depends only on messagesTag, so it can appear even while logged out.
                        if (messagesTag) {
                            Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.dp, end = 2.dp)
                                .size(13.dp) // 指定固定大小
                                .background(color = pink500, shape = CircleShape) // 圆形背景
                                .border(width = 2.dp, color = Color.White, shape = CircleShape) // 边框
                            )
                            }
                    }
                }

                // This 10dp spacer keeps the message and settings buttons apart within the
                // right-hand group.
                Spacer(modifier = Modifier
                    .width(10.dp)
                    .fillMaxHeight())

                //# 设置
                Surface(
                    modifier = Modifier
                        .size(40.dp),
                    shape = RoundedCornerShape(15.dp),
                    color = Color.White
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Unlike messages, settings is not gated by isLogged. settingClick
                                // fires in both states, and the caller handles any login
                                // requirement.
                                settingClick()
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(painter = painterResource(R.drawable.icon_cs_setting), contentDescription = null,
                            modifier = Modifier.size(26.dp))

                        // The settings dot uses the same size, colour, ring and inset as the
                        // message dot, driven only by settingTag. Here the icon is centred through
                        // the Box's contentAlignment, and the dot overrides that with
                        // align(TopEnd).
                        if (settingTag) {
                            Box(modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(top = 4.dp, end = 2.dp)
                                .size(13.dp)
                                .background(color = pink500, shape = CircleShape)
                                .border(width = 2.dp, color = Color.White, shape = CircleShape)
                            )
                        }
                    }
                }
            }
        }
}

/*
 * Renders the orders block of the customer center: a title row with a "view more" link, then a row
 * of five order-status shortcuts whose counts come from OrdersData. Every click handler makes the
 * same choice: when isLogin is true it navigates to an order route carrying a numeric argument,
 * otherwise it calls the shared onLoginClick. Each handler is wrapped in remember, keyed on
 * isLogin, navController and onLoginClick, so normal recompositions reuse the same lambda while a
 * login change rebuilds it.
 */
/*
 * "My Orders" header with a "view more" link, followed by a row of order
 * status shortcuts. When not logged in, every click goes to the login page.
 */
@Composable
fun OrderInfoWidget(navController: NavController, isLogin:Boolean, ordersData: OrdersData) {

    // One login redirect shared by all six handlers, keyed on navController only; since it is also
    // a key of every handler below, replacing the controller rebuilds them too.
    val onLoginClick = remember(navController) {
        {
            navController.navigate("login")
        }
    }

    // The padding(0.dp) adds no spacing; the block's only look of its own is the Gray100
    // background across the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .background(Gray100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        //我的订单
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.title_my_orders),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )

            // The link gets a remembered MutableInteractionSource and indication = null, so a
            // press shows no ripple or highlight.
            Text(
        modifier = Modifier.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(isLogin, navController, onLoginClick) {
                        {
                            // isLogin is captured when the lambda is built, and because it is a
                            // remember key the lambda is rebuilt when it flips, so this branch
                            // never sees a stale login state.
                            if (isLogin) {
                                // The route is built by string concatenation, so 0 yields
                                // "myOrders/0"; every myOrders shortcut differs only in this
                                // number.
                                navController.navigate("myOrders/" + 0)
                            } else {
                                // A logged-out tap leaves the user on the "login" route instead of
                                // opening any order list.
                                onLoginClick()
                            }
                        }
                    }
                )
            ,
                text = stringResource(id = R.string.text_view_more),
                color = Pink500,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                )


        }


        //订单信息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //待付款
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                textContent = stringResource(id = R.string.order_unpaid),
                textSize = 13,
                boxSize = 55,
                iconResourceId = R.drawable.icon_order_unpaid,
                iconSize = 26,
                badgeNumber = ordersData.unpaidQty,
                click = remember(isLogin, navController, onLoginClick) {
                    {
                        // The arguments across the row go 1, 3, 4, then 11, so they must match
                        // what the myOrders destination expects, not each item's position here.
                        if (isLogin) {
                            // The unpaid shortcut opens "myOrders/1".
                            navController.navigate("myOrders/" + 1)
                        } else {
                            onLoginClick()
                        }
                    }
                }
            )

            //处理中
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                textContent = stringResource(id = R.string.order_processing),
                textSize = 13,
                boxSize = 55,
                iconResourceId = R.drawable.icon_order_processing,
                iconSize = 26,
                badgeNumber = ordersData.processQty,
                click = remember(isLogin, navController, onLoginClick) {
                    {

                        // Same login check as the other items; changing one handler's logic means
                        // changing all six, as there is no shared helper beyond onLoginClick.
                        if (isLogin) {
                            // The processing shortcut passes 3, giving "myOrders/3", so there is
                            // no "myOrders/2" anywhere in this block.
                            navController.navigate("myOrders/" + 3)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

            //已发货
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                textContent = stringResource(id = R.string.order_shipped),
                textSize = 13,
                boxSize = 55,
                iconResourceId = R.drawable.icon_order_shipped,
                iconSize = 26,
                badgeNumber = ordersData.shippedQty,
                click = remember(isLogin, navController, onLoginClick) {
                    {

                        if (isLogin) {
                            // The shipped shortcut passes 4, giving "myOrders/4".
                            navController.navigate("myOrders/" + 4)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

            //待评价
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                textContent = stringResource(id = R.string.order_review),
                textSize = 13,
                boxSize = 55,
                iconResourceId = R.drawable.icon_order_review,
                iconSize = 26,
                badgeNumber = ordersData.pendingReviewQty,
                click = remember(isLogin, navController, onLoginClick) {
                    {

                        // Unlike its neighbours, this item opens a separate destination rather
                        // than myOrders.
                        if (isLogin) {
                            // The route becomes "myOrdersOrderReviews/1", so that destination, not
                            // myOrders, has to accept this argument.
                            navController.navigate("myOrdersOrderReviews/" + 1)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )


            //已取消
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                textContent = stringResource(id = R.string.order_canceled),
                textSize = 13,
                boxSize = 55,
                iconResourceId = R.drawable.icon_order_return,
                iconSize = 26,
                click = remember(isLogin, navController, onLoginClick) {
                    {

                        // This item passes no quantity, so OrderStatusInfoItem falls back to that
                        // parameter's default, and nothing from OrdersData reaches it.
                        if (isLogin) {
                            // The canceled shortcut passes 11, giving "myOrders/11".
                            navController.navigate("myOrders/" + 11)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

        }


    }

}

/*
 * Builds a tappable order status entry for a customer page: an icon in a raised white circle, an
 * optional count badge and a one-line caption. All sizes arrive as plain Int values and become dp
 * or sp where they are used.
 */
// Draws one order status entry: an icon in a circle with a badge count, and a caption below it.
@Composable
fun OrderStatusInfoItem(
    width: Int,
    height: Int,
    textContent: String,
    textSize: Int,
    boxSize: Int,
    iconResourceId: Int,
    iconSize: Int,
    badgeNumber: Int = 0,
    click: () -> Unit
) {
    // SpaceBetween puts the icon box at the top and the caption at the bottom, with any spare
    // height between them.
    Column(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
     // Only the icon box takes taps. A null indication means no ripple is drawn.
     Box(
         modifier = Modifier
             .size(boxSize.dp)
             .clickable(
                 interactionSource = remember { MutableInteractionSource() },
                 indication = null,
                 onClick = { click() }
             ),
         contentAlignment = Alignment.Center
     ) {
     Surface(
         modifier = Modifier
             .fillMaxSize(),
         shape = CircleShape,
         color = Color.White,
         elevation = 5.dp
     ) {
         Box(
             modifier = Modifier
                 .fillMaxSize(),
             contentAlignment = Alignment.Center
         ) {
             // The icon is centered in the circle, so boxSize 50 with iconSize 30 leaves a 10 dp
             // white ring around it.
             Image(
                 modifier = Modifier.size(iconSize.dp),
                 painter = painterResource(id = iconResourceId),
                 contentDescription = null,
             )
         }
     }
        // This comes after the Surface in the same centered box, so the badge draws over the
        // circle. It is anchored to the top end of an icon-sized area.
        BadgedBox(
            badge = {
                if (badgeNumber > 0) {
                    // With the default badgeNumber of 0, or any negative value, nothing is emitted
                    // and no badge shows.
                    Badge(
                        backgroundColor= pink500,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp),
                        content = {
                            if (badgeNumber > 99) {
                                // Counts above 99 are capped: 150 reads "99+" while 99 still reads
                                // "99".
                                Text(text = "99+")
                            } else {
                                Text(text = badgeNumber.toString())
                            }
                        })
                }
            }) {
            // This box is empty and transparent; it only gives the badge an icon-sized anchor.
            Box(
                modifier = Modifier
                    .size(iconSize.dp)
                    .background(Color.Transparent)
            )
        }
    }
        // The caption ends in an ellipsis when it is wider than the column.
        Text(
            text = textContent,
            color = fontColor,
            fontSize = textSize.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/*
 * Draws one tappable row for a list of customer entries: a leading image, a single-line label and
 * a trailing forward arrow. The whole row runs the caller's click lambda without a ripple, and its
 * width is split 8 to 2 between the icon-and-label group and the arrow box.
 */
/**
 * Draws one tappable row of customer content: an icon, a centred
 * single-line label and a trailing arrow.
 */
@Composable
fun CustomerContentListItem(textContent: String, iconResourceId: Int, click: () -> Unit) {

    // Kept with remember so the same interaction source survives recomposition and the clickable
    // modifier keeps its state.
    val interactionSource = remember { MutableInteractionSource() }

    // Height 60dp less 25dp bottom padding leaves 35dp for content, so the bottom padding spaces
    // stacked rows apart. Because indication is null, a tap shows no visual feedback.
    Row(
        modifier  = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(start = 18.dp,
                     top  = 0.dp,
                     end  = 18.dp,
                     bottom = 25.dp)
            .clickable(
                interactionSource = interactionSource,
                indication        = null,
                onClick           = { click() }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.CenterVertically
    ) {

        // The weights share the width left after 36dp of side padding. On a 360dp-wide row that
        // leaves 324dp, giving 259.2dp here and 64.8dp to the arrow box.
        Row(
            modifier  = Modifier
                .fillMaxWidth()
                .weight(8f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Spacer widths of 15dp and 20dp plus the 20dp image use 55dp before the label starts.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(15.dp))

            // A null content description makes the image decorative, so the label is the only text
            // accessibility services read for the row.
            Image(
                painter            = painterResource(id = iconResourceId),
                contentDescription = null,
                modifier           = Modifier
                    .size(20.dp))

            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(20.dp))

            // With maxLines set to 1, a label wider than the space left after the 55dp of spacers
            // and image is cut off with an ellipsis.
            Text(
                text       = textContent,
                color      = Color.Black,
                fontSize   = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign  = TextAlign.Center,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = 1)

        }

        Box(
            modifier  = Modifier
                .fillMaxWidth()
                .weight(2f)
                .fillMaxHeight()) {

            // CenterEnd places the arrow against the right edge of its box, vertically centred, so
            // it lines up at the 18dp end padding.
            Icon(
                imageVector        = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                contentDescription = null,
                modifier           = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
                tint               = gray350)
        }
    }
}
