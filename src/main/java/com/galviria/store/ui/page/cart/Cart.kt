/*
 * Renders the shopping cart page: it sets the status bar color, gets a CartViewModel and draws a
 * scaffold with a top bar, bottom navigation and the cart body. Data moves one way. The screen
 * reads cartStates and allProductsStates from the view model, and every user action goes back as a
 * CartViewAction through dispatch. One-off messages and navigation requests arrive through
 * viewEvents, which is collected once and turned into snackbars or navigate calls. The body
 * depends on cartSumNum: above zero it shows in-stock and out-of-stock lists with a checkout box
 * pinned to the bottom, otherwise an empty-cart image and a button to the "mall" route.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.navigationSingleTopTo
import com.galviria.store.viewmodel.cart.CartViewModel
import kotlinx.coroutines.launch

/**
 * Entry point for the route; viewModel() returns the instance held by the current
 * ViewModelStoreOwner, so the same CartViewModel is reused across recompositions instead of being
 * recreated.
 */
@Composable
fun CartPageUi(
    navController: NavController
) {
    // 状态栏颜色控制
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition of this function; the icon brightness follows the theme's
    // isLight flag, while the bar itself is always pink500.
    systemUiController.setStatusBarColor(
        color = pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // viewModel
    val cartViewModel: CartViewModel = viewModel()

    // screen
    CartPageScreen(navController, cartViewModel)
}

/**
 * Takes the view model as a parameter rather than creating it, so the screen draws whatever
 * CartViewModel instance the caller supplies.
 */
@Composable
fun CartPageScreen(
    navController: NavController,
    viewModel: CartViewModel
) {
    val cartStates = viewModel.cartStates

    // Scaffold 状态与协程作用域
    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    viewModel.cartStates.isRefreshing

    // 事件收集
    LaunchedEffect(key1 = Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition, is not
        // restarted by recomposition, and is cancelled when the screen leaves.
        viewModel.viewEvents.collect {
            when (it) {
                is CartViewModel.CartViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed, so it runs in its own
                    // coroutine; otherwise the collector would stop receiving events, including
                    // NavTo, while a message is on screen.
                    coroutineScope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(it.message)
                    }
                }

                is CartViewModel.CartViewEvent.NavTo -> navController.navigate(it.route)
            }
        }
    }

    // screen
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.title_cart),
                onBack = { navToBack(navController) }
            )
        },
        bottomBar = { BottomNavigation(navController = navController) },
        content = {
            // 显示 加载 或 正文
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // Drawn first so that Loading, emitted later in the same Box, is layered above the
                // cart content while isLoading is true.
                CartPageComponent(navController, viewModel)

                if(cartStates.isLoading) {
                    Loading()
                }
            }
        }
    )
}

/**
 * Builds the scrolling cart body and, in the same Box, the checkout bar and quantity-check dialog
 * that overlay it.
 */
@Composable
fun CartPageComponent(
    navController: NavController,
    viewModel: CartViewModel
) {
    val cartStates = viewModel.cartStates
    // Passed only to the in-stock list; the out-of-stock list does not receive it.
    val allProductsStates = viewModel.allProductsStates
    // Remembered so the scroll position survives recomposition when cart state changes.
    val scrollState = rememberScrollState()

    // One lambda shared by the list's select-all control and the checkout box, so both dispatch
    // the same SelectAll action.
    val selectAllEvent = {
        viewModel.dispatch(CartViewModel.CartViewAction.SelectAll)
    }

    // The outer Box lets the checkout bar align to the bottom edge over the column, and the
    // dialog, emitted last, draws above everything else.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // 主要容器
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .verticalScroll(scrollState)
        ) {
            // 如果购物车不为空
            if (cartStates.cartSumNum > 0) {
                // 每个商品组件列表 Widget(有货与缺货)
                if (cartStates.cartProducts.isNotEmpty() || cartStates.cartCombos.isNotEmpty()) {
                    // Widget callbacks are mapped to actions: single products are identified by
                    // productId, while combos need both sequence and comboId to pick one entry.
                    CartProductsListWidget(
                        navController,
                        symbol = cartStates.currencySymbol,
                        products = cartStates.cartProducts,
                        combos = cartStates.cartCombos,
                        allProducts = allProductsStates,
                        updateCartProductQty = { productId, newQty ->
                            viewModel.dispatch(CartViewModel.CartViewAction.UpdateCartProductQty(productId, newQty))
                        },
                        updateCartComboQty = { sequence, comboId, newQty ->
                            viewModel.dispatch(CartViewModel.CartViewAction.UpdateCartComboQty(sequence, comboId, newQty))
                        },
                        changeCartProductSelected = { productId ->
                            viewModel.dispatch(CartViewModel.CartViewAction.ChangeCartProductSelected(productId))
                        },
                        changeCartComboSelected = { sequence, comboId ->
                            viewModel.dispatch(CartViewModel.CartViewAction.ChangeCartComboSelected(sequence, comboId))
                        },
                        selectAllStatus = cartStates.selectAllStatus,
                        selectAll = selectAllEvent
                    )
                }

                // 缺货产品
                if (cartStates.cartProductsOutOfStock.isNotEmpty() || cartStates.cartCombosOutOfStock.isNotEmpty()) {
                    // 以完整屏宽度模拟控件
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(15.dp)
                        .background(gray300))

                    // The 5dp white gap after the 15dp gray band separates the in-stock and
                    // out-of-stock sections.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(5.dp))

                    // 查看缺货ALL产品
                    val viewAll = { viewModel.dispatch(CartViewModel.CartViewAction.MoveALLOutOfStock) }

                    // Quantity changes here use the UpdateOutOfStock actions rather than the
                    // in-stock ones, so the view model can tell which list an edit came from; the
                    // view-all callback dispatches MoveALLOutOfStock.
                    OutOfStockProductsListWidget(
                        navController,
                        symbol = cartStates.currencySymbol,
                        products = cartStates.cartProductsOutOfStock,
                        combos = cartStates.cartCombosOutOfStock,
                        updateCartProductQty = { productId, newQty ->
                            viewModel.dispatch(CartViewModel.CartViewAction.UpdateOutOfStockProductQty(productId, newQty))
                        },
                        updateCartComboQty = { sequence, comboId, newQty ->
                            viewModel.dispatch(CartViewModel.CartViewAction.UpdateOutOfStockComboQty(sequence, comboId, newQty))
                        },
                        moveAllOutOfStock = viewAll
                    )
                }

                // 增加一个底部空位
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp))
            } else { // 否则显示空购物车图标
                // Reached when cartSumNum is zero or less; the image fills the width left inside
                // 60dp side padding and keeps its aspect ratio through FillWidth.
                AsyncImage(
                    model = R.drawable.shopping_cart_empty,
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 60.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                )

                // navigationSingleTopTo is used for the "mall" route, so returning to the shop
                // goes through that helper instead of a plain navigate call.
                OutlinedButton(
                    onClick = { navigationSingleTopTo(navController, "mall") },
                    modifier = Modifier
                        .padding(horizontal = 60.dp, vertical = 10.dp)
                        .fillMaxWidth()
                        .height(50.dp),
                    border = BorderStroke(1.dp, pink500),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.White,
                        contentColor = pink500
                    ),
                    content = `ComposableSingletons$CartKt`.lambda_1
                )
            }
        }

        //结算框
        if(cartStates.cartSumNum > 0) {
            // Shown under the same cartSumNum > 0 condition as the lists. Because it overlaps the
            // bottom of the scrolling column, the column ends with a 200dp spacer so the last rows
            // can scroll clear of it. Checkout dispatches CheckoutCheck.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // Checkout 结算盒子
                CheckoutBoxWidget(
                    symbol = cartStates.currencySymbol,
                    retailPrice = cartStates.retailPriceText,
                    comboSave = cartStates.comboSave,
                    comboSaveText = cartStates.comboSaveText,
                    cartSubtotal = cartStates.cartSubtotalText,
                    selectAllStatus = cartStates.selectAllStatus,
                    selectAll = selectAllEvent,
                    checkout = { viewModel.dispatch(CartViewModel.CartViewAction.CheckoutCheck) }
                )
            }
        }

        // Visibility is driven only by the openCheckNumDialog flag in state, so closing it means
        // dispatching CloseCheckNumDialog and letting the view model clear the flag. Confirming
        // dispatches GoConfirmAddress, and needCheckNumProducts supplies the products listed in
        // the dialog.
        if (cartStates.openCheckNumDialog) {
            CheckNumDialogWidget(
                needCheck = cartStates.needCheckNumProducts,
                confirmCheck = { viewModel.dispatch(CartViewModel.CartViewAction.GoConfirmAddress) },
                onCheckClose = { viewModel.dispatch(CartViewModel.CartViewAction.CloseCheckNumDialog) }
            )
        }
    }
}
