/*
 * Builds the product detail page in Jetpack Compose. An entry composable obtains a
 * ProductDetailViewModel for one product id, and every composable below renders from that view
 * model's state holders, sending user input back only through viewModel.dispatch with
 * ProductDetailViewAction values. ProductDetailComponent hosts the Scaffold, chooses between a
 * not-found view and the detail screen, and stacks overlays above it: reviews, image browser, UGC
 * box, smash-eggs dialog and loading. A LaunchedEffect forwards the view model's one-off viewEvent
 * stream to ProductDetailEventCollector. ProductDetailScreen lays out the scrolling detail column
 * and its scroll-to-top button, and ProductReviewsScreen lists reviews with its own back handling.
 */
package com.galviria.store.ui.page.product

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.product.Review
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.ImageBrowserScreen
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.UgcBoxWidget
import com.galviria.store.ui.event.SmashEggsDialog
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray800
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.viewmodel.product.ProductDetailViewModel
import com.galviria.store.viewmodel.product.ProductDetailViewModel.ProductDetailViewAction
import com.galviria.store.viewmodel.product.ProductDetailViewModelFactory

import kotlinx.coroutines.launch

/**
 * Entry point for the route. It tints the status bar Pink500, using dark status icons when the
 * Material theme is light, then hands a view model built for productId to ProductDetailComponent.
 */
@Composable
fun ProductDetailPageUi(navController: NavController, productId: Int) {
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the instance already held by the current ViewModelStoreOwner if there is
    // one. The factory, and so productId, only takes effect the first time this owner asks; a
    // later call on the same owner with another productId gets the old instance.
    val viewModel: ProductDetailViewModel = viewModel(factory = ProductDetailViewModelFactory(productId))
    ProductDetailComponent(navController = navController, viewModel = viewModel)
}

/**
 * Hosts the page: reads the view model's state holders, decides which content and overlays to
 * show, and routes back presses. Nothing here changes state directly. The system BackHandler at
 * the end always calls navToBack, unlike the top bar's backAction, which first closes an open
 * reviews overlay.
 */
@Composable
fun ProductDetailComponent(
    navController: NavController,
    viewModel: ProductDetailViewModel
) {
    // Each state holder is read once per composition. Lambdas below, such as backAction, see the
    // values from the composition that built them and are rebuilt on the next recomposition.
    val viewStates = viewModel.productDetailViewStates
    val eventSmashEggsStates = viewModel.eventSmashEggsStates
    val ugcStates = viewModel.ugcStates
    val scaffoldState = rememberScaffoldState()
    // This scope is tied to this composable's place in the composition and is cancelled when the
    // page leaves it. It is handed to the event collector for any work the collector launches.
    val coroutineScope = rememberCoroutineScope()

    // Closing the reviews overlay dispatches the same toggle that opens it. Calling this while
    // showReviewsScreen is false would open the overlay instead, which is why backAction checks
    // the flag first.
    val reviewScreenOnBack = {
        viewModel.dispatch(ProductDetailViewAction.ShowReviewsScreenToggle)
    }

    // Top-bar back. When showReviewsScreen is true, a press only dispatches
    // ShowReviewsScreenToggle and the page stays. When it is false, the page leaves through
    // navToBack.
    val backAction = {
        if (viewStates.showReviewsScreen) {
            // 如果在 reviews 页面，就关闭它
            reviewScreenOnBack()
        } else {
            navController.navToBack()
        }
    }

    // Keyed on Unit, so collection starts once when the page enters composition and recomposition
    // does not restart it. collect suspends for as long as viewEvent keeps emitting, and the
    // effect's cancellation on leaving composition stops it.
    LaunchedEffect(Unit) {
        viewModel.viewEvent.collect(ProductDetailEventCollector(navController, coroutineScope, scaffoldState))
    }

    // The snackbarHost reads scaffoldState.snackbarHostState, the same ScaffoldState object passed
    // to the event collector above. Snackbars use a Gray800 background with white text and a white
    // action.
    Scaffold(
        /* 盛放一些通用的控件，如 TopAppBar,BottomNavigation */
        topBar = {
            BasicBar(
                title = viewStates.title,
                showCart = true,
                onBack = backAction,
                actions = { ProductDetailComponentActions(navController, viewStates) }
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { data: SnackbarData ->
                    Snackbar(
                        snackbarData = data,
                        backgroundColor = Gray800,
                        shape = RoundedCornerShape(4.dp),
                        contentColor = Color.White,
                        actionColor = Color.White,
                    )
                },
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .navigationBarsPadding(),
                contentAlignment = Alignment.TopStart
            ) {
                // When the product is missing, the whole detail tree and all its overlays are
                // skipped, and a recommendation list is shown instead.
                if (viewStates.productNotFound) {
                    // The paging flow becomes LazyPagingItems only in this branch, so
                    // recommendations are collected only while the not-found view is composed.
                    val mayLikeProducts = viewModel.mayLikeProductsPager.collectAsLazyPagingItems()
                    // changedListStates is passed as the favorites data for the list. Toggles come
                    // back as AddToFavoritesToggleInList carrying the tapped FavoriteItem, which
                    // is separate from the detail page's own AddToFavoritesToggle.
                    val fav = viewModel.changedListStates
                    ProductNotFoundWidget(
                        navController = navController,
                        mayLikeProducts = mayLikeProducts,
                        favoritesData = fav,
                        onFavoriteToggle = { product: FavoriteItem ->
                            viewModel.dispatch(ProductDetailViewAction.AddToFavoritesToggleInList(product))
                        }
                    )
                } else {
                    /* 商品详情页面 */
                    ProductDetailScreen(navController = navController, viewModel = viewModel)
                    /* 评论页面 */
                    AnimatedVisibility(
                        visible = viewStates.showReviewsScreen,
                        enter = fadeIn(
                            animationSpec = tween(durationMillis = 700),
                        ) + expandIn(animationSpec = tween(durationMillis = 700)),
                        exit = shrinkOut(animationSpec = tween(durationMillis = 700)) + fadeOut(
                            animationSpec = tween(durationMillis = 700)
                        ),
                    ) {
                        // ProductReviewsAnimatedContent returns a function of the
                        // AnimatedVisibility scope. It is called right away with this, so the
                        // reviews content composes inside the animation: 700 ms fade and expand
                        // in, 700 ms shrink and fade out.
                        ProductReviewsAnimatedContent(viewModel, viewStates, reviewScreenOnBack)(this)
                    }

                    // 评论里面图片浏览页面
                    if (viewStates.showImageBrowserScreen) {
                        // Box children draw in order, so the image browser, placed after the
                        // reviews overlay, covers it. It opens on the image list and start index
                        // that ShowImageBrowserScreen stored.
                        ImageBrowserScreen(
                            images = viewStates.imageBrowserImageList,
                            page = viewStates.imageBrowserSelectedImageIndex,
                            onBack = {
                                viewModel.dispatch(ProductDetailViewAction.CloseImageBrowserScreen)
                            },
                        )
                    }

                    // The UGC box is composed only while showUgcBox is true. Its showDialog
                    // argument is that same flag, read in the same composition, so it is passed as
                    // true. Type and reason text live in the view model, and each edit is
                    // dispatched back.
                    if (ugcStates.showUgcBox) {
                        UgcBoxWidget(
                            showDialog = ugcStates.showUgcBox,
                            type = ugcStates.ugcType,
                            changeUgcType = { ugcType: Int ->
                                viewModel.dispatch(ProductDetailViewAction.ChangeUgcType(ugcType))
                            },
                            reasonContent = ugcStates.reason,
                            updateReasonContent = { content: String ->
                                viewModel.dispatch(ProductDetailViewAction.UpdateUgcReasonContent(content))
                            },
                            submit = {
                                viewModel.dispatch(ProductDetailViewAction.SubmitUgcData)
                            },
                            close = {
                                viewModel.dispatch(ProductDetailViewAction.CloseUgcBox)
                            }
                        )
                    }

                    // The smash-eggs dialog is likewise composed only while its flag is set. Its
                    // display flags and email fields come from eventSmashEggsStates, and each
                    // callback dispatches exactly one ProductDetailViewAction.
                    if (eventSmashEggsStates.showSmashEggsDialog) {
                        SmashEggsDialog(
                            smashEggsDisplay = eventSmashEggsStates.smashEggsDisplay,
                            smashEggsResultSuccessDisplay = eventSmashEggsStates.smashEggsResultSuccessDisplay,
                            smashEggsResultFailDisplay = eventSmashEggsStates.smashEggsResultFailDisplay,
                            email = eventSmashEggsStates.email,
                            emailError = eventSmashEggsStates.emailError,
                            getResult = {
                                viewModel.dispatch(ProductDetailViewAction.GetSmashEggsResult)
                            },
                            updateEmail = { data: String ->
                                viewModel.dispatch(ProductDetailViewAction.UpdateSmashEggsEmail(data))
                            },
                            clearEmail = {
                                viewModel.dispatch(ProductDetailViewAction.ClearSmashEggsEmail)
                            },
                            sendEmail = {
                                viewModel.dispatch(ProductDetailViewAction.SmashEggsSendEmail)
                            },
                            retry = {
                                viewModel.dispatch(ProductDetailViewAction.RetrySmashEggs)
                            },
                            closeDialog = {
                                viewModel.dispatch(ProductDetailViewAction.CloseSmashEggsDialog)
                            }
                        )
                    }
                }

                // Placed after both branches inside the Box, so the loading indicator draws above
                // whatever content or overlay is showing.
                if (viewStates.isLoading) {
                    Loading()
                }
            }
        }
    )

    // 拦截系统返回键，自身接手
    BackHandler(
        enabled = true,
        onBack = { navController.navToBack() }
    )
}

/**
 * Scrollable body of the detail page. Sections stack in one Column under a single ScrollState, and
 * a scroll-to-top button sits in the enclosing Box. Which price, preorder, shipping and cart
 * sections appear depends on isPreorder, the member-day flag, productType and sellingStatus.
 */
@Composable
fun ProductDetailScreen(
    navController: NavController,
    viewModel: ProductDetailViewModel,
) {
    // Three state holders drive this screen: the main detail state, the combo list and the
    // member-day event state.
    val viewStates = viewModel.productDetailViewStates
    val combosStates = viewModel.combosStates
    val eventStates = viewModel.eventMemberDayStates

    val scrollState = rememberScrollState()
    // animateScrollTo is a suspend function and the FAB's onClick is not, so the scroll is
    // launched in this scope.
    val coroutineScope = rememberCoroutineScope()

    // Forwards page and currency ids to navController.pageRoute. ComboProductsWidget receives this
    // lambda instead of the NavController.
    val onPageRoute: (Int, Int) -> Unit = { pageId, currencyId ->
        navController.pageRoute(pageId, currencyId)
    }

    // derivedStateOf makes readers recompose only when the result flips, not on every scrolled
    // pixel. The threshold is in pixels: at 2001 px the button shows, and scrolling back to 2000
    // px hides it.
    val scrollToTop by remember {
        derivedStateOf {
            scrollState.value > 2000
        }
    }

    // The Box lets the FAB sit over the scrolling Column instead of scrolling with it.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // review score widget
            ProductReviewsScoreWidget(
                reviewTimes = viewStates.reviewTimes,
                averageRate = viewStates.averageRate,
                showReviewsScreen = {
                    // show reviews
                    viewModel.dispatch(ProductDetailViewAction.ShowReviewsScreenToggle)
                },
            )
            // 10 dp Gray200 bands separate the major sections. The 1 dp Gray100 lines further down
            // separate rows within a section.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray200)
            )

            // Images ViewPager widget
            ImageViewPagerWidget(
                productImages = viewStates.productImage,
                showImageBrowserScreen = { images: List<String>, index: Int ->
                    viewModel.dispatch(ProductDetailViewAction.ShowImageBrowserScreen(images, index))
                },
            )

            // isPreorder picks the banner: 1 is preorder, 2 is flash sale, and any other value
            // shows none. Both banners read the same countdown, quantity and price-rule fields,
            // and only the preorder banner also shows releaseDate.
            when (viewStates.isPreorder) {
                1 -> {
                    // 预售
                    PreorderWidgetV2(
                        timeLeft = viewStates.preorderTimeLeftFormat,
                        qtySold = viewStates.preorderOrdersProductsQty,
                        qtyLeft = viewStates.preorderLeftQty,
                        priceRule = viewStates.preorderPriceRule,
                        releaseDate = viewStates.releaseDate,
                    )
                }

                2 -> {
                    // flash sale
                    FlashSaleWidget(
                        timeLeft = viewStates.preorderTimeLeftFormat,
                        qtySold = viewStates.preorderOrdersProductsQty,
                        qtyLeft = viewStates.preorderLeftQty,
                        priceRule = viewStates.preorderPriceRule
                    )
                }

                else -> {

                }
            }

            // Shared by both title variants below, so either one dispatches the same toggle. The
            // member-day layout is used only when showMemberDayBox is set and isPreorder is
            // neither 1 nor 2. It splits title and price into two widgets and shows the end
            // countdown once the event has started, or the start countdown before that. Otherwise
            // a single widget shows title and price together with currencySymbol.
            val onFavoriteToggle = {
                viewModel.dispatch(ProductDetailViewAction.AddToFavoritesToggle)
            }

            // event member day price widget
            if (eventStates.showMemberDayBox && viewStates.isPreorder != 1 && viewStates.isPreorder != 2) {
                // product title
                ProductNameInfoWidget(
                    productName = viewStates.productName,
                    productSku = viewStates.productSku,
                    addedToFavorites = viewStates.addedToFavorites,
                    quantityFavorites = viewStates.favoritesSum,
                    onFavoriteToggle = onFavoriteToggle
                )
                // price
                MemberDayProductPriceWidget(
                    salePrice = viewStates.salePrice,
                    salePriceText = viewStates.salePriceText,
                    msrpPrice = viewStates.msrpPrice,
                    msrpPriceText = viewStates.msrpPriceText,
                    yourSavePrice = viewStates.yourSaveText,
                    discountOff = viewStates.discountOff,
                    eventIsStarted = eventStates.eventIsStarted,
                    startTimeLeft = if (eventStates.eventIsStarted) eventStates.endTimeLeftFormat else eventStates.startTimeLeftFormat,
                    priceTips = viewStates.priceTips
                )
            } else {
                // product title + price
                ProductDetailInfoWidget(
                    productName = viewStates.productName,
                    productSku = viewStates.productSku,
                    currencySymbol = viewStates.currencySymbol,
                    salePrice = viewStates.salePrice,
                    salePriceText = viewStates.salePriceText,
                    msrpPrice = viewStates.msrpPrice,
                    msrpPriceText = viewStates.msrpPriceText,
                    priceTips = viewStates.priceTips,
                    yourSavePrice = viewStates.yourSaveText,
                    discountOff = viewStates.discountOff,
                    addedToFavorites = viewStates.addedToFavorites,
                    quantityFavorites = viewStates.favoritesSum,
                    onFavoriteToggle = onFavoriteToggle
                )
            }

            // options widget
            ProductOptionsWidget(
                options = viewStates.options,
                updateProductDetailData = { optionId, newOptions ->
                    viewModel.dispatch(ProductDetailViewAction.UpdateProductDetail(optionId, newOptions))
                }
            )

            // available location warehouse
            if (!viewStates.extendTextData["available_in_location_warehouse"].isNullOrBlank()) {
                // Shown only when the extendTextData entry exists and is not blank, which also
                // guarantees that getValue finds the key here. For example, a value made only of
                // spaces hides the widget.
                AvailableInLocationWarehouseWidget(
                    data = viewStates.extendTextData.getValue("available_in_location_warehouse")
                )
            }

            // ship to widget and processing time widget
            if (viewStates.isPreorder != 1) {
                // Shipping and processing rows are hidden only for preorders (isPreorder 1), so
                // flash-sale and regular products show them. The preselected country comes from
                // shipToCountryIsoCode2.
                ShipToWidget(
                    false,
                    shippingCountryCode = viewStates.shipToCountryIsoCode2,
                    shippingCountries = viewStates.shippingCountriesList,
                    onCountrySelect = {
                    }
                )

                // processing time widget
                ProcessingTimeWidget(
                    processingTimeText = viewStates.processTime,
                    productionTimeText = viewStates.shippingTime,
                )
            }

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(Gray100))

            // 分享赚
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .padding(horizontal = 16.dp)
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                // Box stacks children in order, so the background image is drawn first and the Row
                // with the text and button sits on top of it.
                Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.product_share_to_earn_bg),
                    contentDescription = null
                )
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Transparent),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = stringResource(id = R.string.text_share_and_earn_with_friends),
                        color = FontColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )
                    // The clipboard manager is a composition local, so it is read here during
                    // composition and captured for use inside the click lambda.
                    val clipboardManager = LocalClipboardManager.current
                    // Time of the last accepted click, in epoch milliseconds. It is remembered so
                    // it survives recomposition, and it starts at 0 so the first click always
                    // passes.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    // 1500 ms debounce: a click counts only if more than 1500 ms have passed since
                    // the last accepted one. Example: with last 10000, a click at 11000 gives
                    // 9500, which is not greater, so it is ignored; a click at 11600 gives 10100,
                    // so it is accepted and recorded. The URL is copied before the action is
                    // dispatched, and only accepted clicks update the timestamp.
                    val giveMeMoney = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1500 > lastClickTime.longValue) {
                            clipboardManager.setText(AnnotatedString(viewStates.webUrl))
                            viewModel.dispatch(ProductDetailViewAction.CopyWebUrlToClipboard)
                            lastClickTime.longValue = currentTime
                        }
                    }
                    // Flat button with zero elevation whose click goes through the debounce above.
                    Button(
                        modifier = Modifier.padding(end = 10.dp),
                        onClick = giveMeMoney,
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Pink500,
                            contentColor = Color.White,
                        ),
                        elevation = ButtonDefaults.elevation(0.dp),
                        content = {
                            Text(
                                text = stringResource(id = R.string.text_referral_program_copy_text2),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal
                            )
                        }
                    )
                }
            }

            Spacer(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(Gray100))

            // qty widget
            QtyWidget(
                number = viewStates.qty,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                increaseNumber = {
                    viewModel.dispatch(ProductDetailViewAction.IncreaseQty)
                },
                reduceNumber = {
                    viewModel.dispatch(ProductDetailViewAction.ReduceQty)
                },
            )

            // The related-product entry appears only when there is at least one related product.
            if (viewStates.relateProducts.isNotEmpty()) {
                RelateProductButtonWidget(
                    navController = navController,
                    products = viewStates.relateProducts
                )
            }

            // 有货 add to cart 无货 到货提醒
            if ((viewStates.productType == -1 || viewStates.productType == 0) && viewStates.sellingData.sellingStatus == 0) {
                // 无货
                SaveProductArrivalNotificationButtonWidget(
                    addedToSaveProductArrivalNotification = viewStates.saveProductArrivalNotificationStatus,
                    saveNotification = {
                        viewModel.dispatch(ProductDetailViewAction.SaveProductArrivalNotification)
                    }
                )
            } else {
                // Reached when productType is anything other than -1 or 0, or when sellingStatus
                // is anything other than 0. For example, productType 0 with sellingStatus 0 gets
                // the arrival-notification button instead. The cart button receives sellingStatus
                // to render its own state.
                AddToCartButtonWidget(
                    sellingStatus = viewStates.sellingData.sellingStatus,
                    addToCart = {
                        viewModel.dispatch(ProductDetailViewAction.AddProductToCart)
                    },
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Gray200)
            )

            // preorder other info
            if (viewStates.isPreorder == 1) {
                // Preorder tips appear only for isPreorder 1, not for flash sales.
                PreorderTipsWidget(
                    preorderTips1 = viewStates.preorderTips1,
                    preorderTips2 = viewStates.preorderTips2,
                )
            }

            // Product Information Collection
            ProductDetailWidget(viewModel = viewModel)

            // Like ProductDetailWidget above, this widget takes the whole view model and reads its
            // own state from it.
            ProductDesWidget(viewModel = viewModel)

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Gray200)
            )

            // Combos render only when the combo state is non-empty. Option changes come back with
            // the combo sort id, combo product id, option sort id and combo data, and combo
            // add-to-cart passes a single id.
            if (combosStates.isNotEmpty()) {
                ComboProductsWidget(
                    productId = viewStates.productId,
                    combo = combosStates,
                    showMoreComboPrice = viewStates.showMoreComboProducts,
                    showMoreCombo = {
                        viewModel.dispatch(ProductDetailViewAction.ShowMoreComboProductsToggle)
                    },
                    pageRoute = onPageRoute,
                    updateProductDetailData = { comboSortId: Int, comboProductId: Int, sortId: Int, combos ->
                        viewModel.dispatch(ProductDetailViewAction.UpdateComboProductDetail(comboSortId, comboProductId, sortId, combos))
                    },
                    addToCart = { id: Int ->
                        viewModel.dispatch(ProductDetailViewAction.AddComboToCart(id))
                    },
                )
            }

            // add a space in the bottom
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(30.dp)
            )
        }

        /* 回到顶部 FAB */
        if (scrollToTop) {
            // Shown only while scrollToTop is true. The click launches animateScrollTo(0) in the
            // remembered scope, so the animation is cancelled if the screen leaves composition.
            FloatingActionButton(
                onClick = {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(0)
                    }
                },
                modifier = Modifier
                    .padding(end = 16.dp, bottom = 20.dp)
                    .align(Alignment.BottomEnd),
                shape = CircleShape,
                containerColor = Color.White,
                elevation = FloatingActionButtonDefaults.elevation(),
                content = {
                    Icon(
                        tint = Pink500,
                        painter = painterResource(id = R.drawable.filter_to_top),
                        contentDescription = "to top nav item"
                    )
                }
            )
        }
    }
}

/* View Product Reviews Screen */

@Composable
fun ProductReviewsScreen(
    id: Int,
    reviews: List<Review>,
    onBack: () -> Unit,
    imageClick: (List<String>, Int) -> Unit,
    showUgcBox: (Int, Int, Int, Int) -> Unit
) {
    // Full-screen white list of reviews, one ProductReviewItem per review. It passes image taps
    // (image list plus index) and UGC-box requests (four ints) unchanged to its caller. The
    // BackHandler after the Box sends the system back key to onBack while this screen is composed.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before background, so the white fill covers only the padded inner area,
        // and the outer Box's white shows in the margin. spacedBy puts 10 dp between items.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // No key is given, so items are identified by position. An empty list shows only the
            // white background.
            items(reviews) { review ->
                ProductReviewItem(
                    review = review,
                    imageClick = imageClick,
                    showUgcBox = showUgcBox
                )
            }
        }
    }

    // 拦截系统返回键，返回到商品详情页面
    BackHandler(
        enabled = true, onBack = onBack
    )
}
