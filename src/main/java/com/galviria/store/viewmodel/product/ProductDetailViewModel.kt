/*
 * Drives the product detail screen. It loads the product, then its reviews and combos, then a
 * paged list of suggested products and the page's promotional events, and turns each response into
 * a new immutable state value that Compose observes. Screen input arrives as
 * ProductDetailViewAction values through dispatch, which routes each one to a private handler that
 * either edits state directly or collects a repository flow in viewModelScope. One-off effects
 * such as messages and navigation leave through a buffered channel that is read as viewEvent.
 * Handler and collector classes receive this view model and write back through its public state
 * setters. Preorder, flash-sale and member-day countdowns run as coroutines that can reload data
 * when they reach zero.
 */
package com.galviria.store.viewmodel.product

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.dataSource.MayLikeProductsPagingSource
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.events.GetEventsRequest
import com.galviria.store.data.model.events.SmashEggsSendEmailRequest
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.Customed
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.ProductDetailRequest
import com.galviria.store.data.model.product.ProductPreorderPriceRule
import com.galviria.store.data.model.product.RelateProduct
import com.galviria.store.data.model.product.Review
import com.galviria.store.data.model.product.SaveProductArrivalNotificationRequest
import com.galviria.store.data.model.product.SelectedComboProductsOptions
import com.galviria.store.data.model.product.SelectedOption
import com.galviria.store.data.model.product.SellingData
import com.galviria.store.data.model.product.ShippingCountryItem
import com.galviria.store.data.model.product.UpdateComboRequest
import com.galviria.store.data.model.product.UpdateProductDetailRequest
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.model.ugc.UgcBlockCustomerRequest
import com.galviria.store.data.model.ugc.UgcReportContentRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.EventsRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.data.repository.UgcRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description: ViewModel for the product detail page of each product
 *
 * The screen state is built through a chain of copy calls on productDetailViewStates; each copy
 * reads the result of the one before it, so their order matters.
 */
class ProductDetailViewModel(
    productId: Int
) : ViewModel() {

    /**
     * Backing Compose state for the detail screen. Every write replaces the whole
     * ProductDetailStates value, so any composable reading it is invalidated on each copy,
     * including the intermediate copies made in a chain.
     */
    private var productDetailViewStatesState by mutableStateOf(ProductDetailStates())
    /**
     * The public setter lets the handler and collector classes that receive this view model write
     * screen state. Reads go through the snapshot-backed property, so composables reading it
     * recompose after each write.
     */
    var productDetailViewStates: ProductDetailStates
        set(states) { productDetailViewStatesState = states }
        get() = productDetailViewStatesState

    /**
     * Same rule as the detail state: the UGC box state is replaced as a whole value.
     */
    private var ugcStatesState by mutableStateOf(UgcStates())
    var ugcStates: UgcStates
        set(states) { ugcStatesState = states }
        get() = ugcStatesState

    /**
     * Holds the smash-eggs event state. Its defaults read the login state, the stored email and
     * the Firebase token once, when the value is built.
     */
    private var eventSmashEggsStatesState by mutableStateOf(EventSmashEggsStates())
    var eventSmashEggsStates: EventSmashEggsStates
        set(states) { eventSmashEggsStatesState = states }
        get() = eventSmashEggsStatesState

    /**
     * Holds the member-day event state. memberDayCountDown rewrites it once per second while it
     * counts down.
     */
    private var eventMemberDayStatesState by mutableStateOf(EventMemberDayStates())
    var eventMemberDayStates: EventMemberDayStates
        set(states) { eventMemberDayStatesState = states }
        get() = eventMemberDayStatesState

    /**
     * A BUFFERED channel keeps events that are sent before the screen starts collecting, and send
     * suspends only when the buffer is full. receiveAsFlow hands each event to a single collector,
     * so two collectors would split the events between them rather than each seeing all of them.
     */
    private val _viewEvents = Channel<ProductDetailViewEvent>(Channel.BUFFERED)
    val viewEvent: Flow<ProductDetailViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * Sends a ShowMessage event. This lambda is the error reporter passed to every commonCatch
     * call in this class and is visible to the rest of the module.
     */
    internal val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(ProductDetailViewEvent.ShowMessage(it))
    }
    /**
     * Sends a NavTo event. The only route this class passes to it is "login", which it sends
     * whenever an action needs a signed-in user and none is present.
     */
    private val navTo: suspend (String) -> Unit = {
        _viewEvents.send(ProductDetailViewEvent.NavTo(it))
    }

    /**
     * Public entry point for loading or reloading. It copies the global cart count into state
     * synchronously, before any network work starts, and then builds a request with the given qty
     * (1 by default).
     */
    internal fun getProductDetail(productId: Int, qty: Int = 1) {
        productDetailViewStates = productDetailViewStates.copy(cartSumNum = MicApplication.globalShoppingCartSumNum)
        val productDetailRequest = ProductDetailRequest(productId = productId, qty = qty)
        viewModelScope.launch {
            // This call resolves to the private overload that takes a ProductDetailRequest,
            // because the argument type differs, so it is not a recursive call to this function.
            getProductDetail(productDetailRequest)
        }
    }

    /**
     * Collects the detail flow. onStart marks loading, commonCatch records the error, and each
     * emission clears loading and then applies the response either as a found product or as the
     * not-found view.
     */
    private fun getProductDetail(productDetailRequest: ProductDetailRequest) {
        viewModelScope.launch {
            ProductRepository.getProductDetail(
                productDetailRequest
            )
                .onStart {
                    // Runs before the first emission. It raises the loading flag and clears
                    // isMayLikeProgress, so the spinner shows even on a reload.
                    productDetailViewStates = productDetailViewStates.copy(
                        isLoading = true,
                        isMayLikeProgress = false
                    )
                }.commonCatch(showMessage) {
                    // On failure, the exception message is stored and loading stops. Fields from
                    // an earlier successful load are kept, because only the error fields are
                    // copied.
                    productDetailViewStates = productDetailViewStates.copy(
                        isError = true,
                        isLoading = false,
                        isMayLikeProgress = false,
                        errorMessage = it.message
                    )
                }.collect { response ->

                    productDetailViewStates = productDetailViewStates.copy(
                        isLoading = false
                    )
                    // A positive productId counts as a found product. A productId of zero or below
                    // takes the else branch, which sets productNotFound and builds a fresh
                    // may-like pager in place of the earlier one.
                    if (response.productId > 0) {
                        // Copies the core fields in one step. title is set from productName. Later
                        // steps in this chain read these values, so this copy must come first.
                        productDetailViewStates = productDetailViewStates.copy(
                            title = response.productName,
                            productId = response.productId,
                            productType = response.productType,
                            productSku = response.productSku,
                            productName = response.productName,
                            currencySymbol = response.currencySymbol,
                            msrpPrice = response.msrpPrice,
                            msrpPriceText = response.msrpPriceText,
                            salePrice = response.salePrice,
                            salePriceText = response.salePriceText,
                            priceTips = response.priceTips,
                            yourSave = response.yourSave,
                            yourSaveText = response.yourSaveText,
                            discount = response.discount,
                            discountOff = response.discountOff,
                            isPreorder = response.isPreorder,
                            timezone = response.timezone,
                            options = response.options,
                            processTime = response.processTime,
                            shippingTime = response.shippingTime,
                            sellingData = response.sellingData,
                            shippingCountriesList = response.shippingCountryItem,
                            shipToCountryIsoCode2 = response.shipToCountryIsoCode2,
                            favoritesSum = response.favoritesSum,
                            addedToFavorites = response.addedToFavorites,
                            qty = response.qty,
                            extendTextData = response.extendTextData
                        )

                        // The preorder fields are copied only when isPreorder is positive. For a
                        // regular product they keep their earlier values, which are the defaults
                        // on the first load.
                        if (response.isPreorder > 0) {
                            productDetailViewStates = productDetailViewStates.copy(
                                preorderMin = response.preorderMin,
                                preorderMax = response.preorderMax,
                                preorderOrdersProductsQty = response.preorderOrdersProductsQty,
                                preorderLeftQty = response.preorderLeftQty,
                                preorderPriceRule = response.preorderPriceRule,
                                preorderStart = response.preorderStart,
                                preorderEnd = response.preorderEnd,
                                preorderTimeLeft = response.preorderTimeLeft,
                                preorderDescription2 = response.preorderDescription2,
                                releaseDate1 = response.releaseDate1,
                                releaseDate2 = response.releaseDate2,
                                releaseDate = response.releaseDate,
                                preorderTips1 = response.preorderTips1,
                                preorderTips2 = response.preorderTips2
                            )
                            // A value of 1 starts the preorder countdown and 2 starts the
                            // flash-sale countdown. Any other positive value starts neither. Both
                            // countdowns read the preorderTimeLeft copied just above, so this
                            // switch has to follow that copy.
                            when (response.isPreorder) {
                                1 -> {
                                    preorderCountDown()
                                }

                                2 -> {
                                    flashSaleCountDown()
                                }
                            }
                        }
                        // hide view when the selling status of a regular product is 0
                        if (productDetailViewStates.productType == 0 && productDetailViewStates.sellingData.sellingStatus == 0) {
                            // This reads the state after the copies above, so it sees the new
                            // productType and sellingData. Only productType 0 with sellingStatus 0
                            // sets isHideView. Nothing in this function sets it back to false on a
                            // later reload.
                            productDetailViewStates = productDetailViewStates.copy(
                                isHideView = true
                            )
                        }
                        // An empty image list, or blank short or detail text in the response,
                        // leaves the earlier value in place instead of clearing it. The same holds
                        // for an empty related-products list.
                        if (response.productImage.isNotEmpty()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(productImage = response.productImage)
                        }
                        if (response.shortDesc.isNotBlank()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(shortDesc = response.shortDesc)
                        }
                        if (response.detailDescAndroid.isNotBlank()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(detailDescAndroid = response.detailDescAndroid)
                        }
                        if (response.relateProducts.isNotEmpty()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(relateProducts = response.relateProducts)
                        }
                        // When a referral code is present, it is appended as a user query
                        // parameter. For example, webUrl "item" with the code "AB12" becomes
                        // "item?user=AB12". Without a code, the URL is stored as given.
                        productDetailViewStates = if (MicApplication.globalCustomerRefererCode.isNotBlank()) {
                            productDetailViewStates.copy(webUrl = response.webUrl + "?user=" + MicApplication.globalCustomerRefererCode)
                        } else {
                            productDetailViewStates.copy(webUrl = response.webUrl)
                        }
                        // Reports the view after all the copies, so it sends the new values. When
                        // the product name is blank, the SKU is sent as the name.
                        GoogleAnalyticsUtil.viewItem(
                            productDetailViewStates.productSku,
                            productDetailViewStates.productName.ifBlank { productDetailViewStates.productSku },
                            productDetailViewStates.isPreorder
                        )
                    } else {
                        // show view when product not found
                        productDetailViewStates = productDetailViewStates.copy(
                            productNotFound = true
                        )
                        // show may like products
                        mayLikeProductsPager = Pager(
                            PagingConfig(pageSize = 10)
                        ) { MayLikeProductsPagingSource(ProductRepository) }.flow.cachedIn(viewModelScope)
                    }
                }
        }
    }

    /**
     * Loads review statistics and reviews. The commonCatch handler is empty, so a failure changes
     * no state beyond what commonCatch itself does. A response whose productId is zero or below is
     * ignored.
     */
    internal fun getProductReviews(productId: Int) {
        viewModelScope.launch {
            ProductRepository.getProductReviews(
                productId
            )
                .commonCatch(showMessage) {
                }.collect { response ->
                    if (response.productId > 0) {
                        // The review count and the average rating are written in two separate
                        // copies. Both are always overwritten, even with zero.
                        productDetailViewStates = productDetailViewStates.copy(
                            reviewTimes = response.reviewTimes
                        )
                        productDetailViewStates = productDetailViewStates.copy(
                            averageRate = response.averageRate
                        )
                        // An empty review list keeps the reviews that were already shown instead
                        // of clearing them.
                        if (response.reviews.isNotEmpty()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(reviews = response.reviews)
                        }
                    }
                }
        }
    }

    /**
     * A productId of zero or below is ignored. Otherwise ProductCombosLoader is built with this
     * view model and invoked inside a new coroutine.
     */
    internal fun getProductCombos(productId: Int) {
        if (productId > 0) {
            viewModelScope.launch {
                ProductCombosLoader(productId, this@ProductDetailViewModel)()
            }
        }
    }

    /**
     * The single entry point for screen actions. Every ProductDetailViewAction subtype has a
     * branch here, so a new subtype needs a branch as well. Handlers that do network work launch
     * their own coroutines, so dispatch returns at once.
     */
    fun dispatch(action: ProductDetailViewAction) {
        when (action) {
            is ProductDetailViewAction.ShowImageBrowserScreen -> {
                showImageBrowserScreen(action.images, action.selectImageIndex)
            }
            is ProductDetailViewAction.CloseImageBrowserScreen -> {
                closeImageBrowserScreen()
            }
            is ProductDetailViewAction.UpdateProductDetail -> {
                updateProductDetail(action.childProductId, action.updateOptions)
            }
            is ProductDetailViewAction.UpdateComboProductDetail -> {
                updateComboProductDetail(action.comboId, action.productId, action.childProductId, action.updateOptions)
            }
            is ProductDetailViewAction.IncreaseQty -> {
                increaseQty()
            }
            is ProductDetailViewAction.ReduceQty -> {
                reduceQty()
            }
            is ProductDetailViewAction.ShowDescriptionToggle -> {
                showDescriptionToggle()
            }
            is ProductDetailViewAction.ShowProductDetailToggle -> {
                showProductDetailToggle()
            }
            is ProductDetailViewAction.ShowComboProductsToggle -> {
                showComboProductsToggle()
            }
            is ProductDetailViewAction.ShowReviewsScreenToggle -> {
                showReviewsScreenToggle()
            }
            is ProductDetailViewAction.ShowMoreComboProductsToggle -> {
                showMoreComboProductsToggle()
            }
            is ProductDetailViewAction.AddProductToCart -> {
                addProductToCart()
            }
            is ProductDetailViewAction.AddComboToCart -> {
                addComboToCart(action.comboId)
            }
            is ProductDetailViewAction.AddToFavoritesToggle -> {
                addToFavoritesToggle()
            }
            is ProductDetailViewAction.AddToFavoritesToggleInList -> {
                addToFavoritesToggleInList(action.data)
            }
            is ProductDetailViewAction.ShowUgcBox -> {
                // The action's replyId is passed on as the replyReviewId parameter of showUgcBox.
                showUgcBox(action.contentType, action.contentId, action.replyId, action.blockedCustomerId)
            }
            is ProductDetailViewAction.CloseUgcBox -> {
                closeUgcBox()
            }
            is ProductDetailViewAction.ChangeUgcType -> {
                changeUgcType(action.type)
            }
            is ProductDetailViewAction.UpdateUgcReasonContent -> {
                updateUgcReasonContent(action.reasonContent)
            }
            is ProductDetailViewAction.SubmitUgcData -> {
                submitUgcData()
            }
            is ProductDetailViewAction.SaveProductArrivalNotification -> {
                saveProductArrivalNotification()
            }
            is ProductDetailViewAction.GetSmashEggsResult -> {
                getSmashEggsResult()
            }
            is ProductDetailViewAction.SmashEggsSendEmail -> {
                smashEggsSendEmail()
            }
            is ProductDetailViewAction.UpdateSmashEggsEmail -> {
                updateSmashEggsEmail(action.email)
            }
            is ProductDetailViewAction.ClearSmashEggsEmail -> {
                clearSmashEggsEmail()
            }
            is ProductDetailViewAction.CloseSmashEggsDialog -> {
                closeSmashEggsDialog()
            }
            is ProductDetailViewAction.RetrySmashEggs -> {
                retrySmashEggs()
            }
            is ProductDetailViewAction.CopyWebUrlToClipboard -> {
                copyWebUrlToClipboard()
            }
        }
    }

    /**
     * Assigned by initialLoadMayLike during the init coroutine, or by the not-found branch of
     * getProductDetail. Reading it before either assignment throws
     * UninitializedPropertyAccessException. Each assignment makes a new Pager, so a collector of
     * the earlier flow has to collect the new one to see the change.
     */
    lateinit var mayLikeProductsPager: Flow<PagingData<Product>>

    /**
     * The observable list of combos. The combo handlers find an entry with first, which throws
     * NoSuchElementException when no combo with that comboId is present.
     */
    private val combosStatesState = mutableStateListOf<CombosItem>()
    val combosStates: SnapshotStateList<CombosItem>
        get() = combosStatesState

    /**
     * Favourite changes made in product lists. addToFavoritesToggleInList keeps at most one entry
     * per productId by replacing an existing entry in place.
     */
    private val changedListStatesState = mutableStateListOf<FavoriteItem>()
    val changedListStates: SnapshotStateList<FavoriteItem>
        get() = changedListStatesState

    /**
     * The three steps run one after another in one coroutine on the IO dispatcher. Reviews and
     * combos start only after fetchProductDetail returns, and the may-like setup runs last. If an
     * earlier step throws, the later ones do not run.
     */
    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                fetchProductDetail(productId)
            }
            withContext(Dispatchers.IO) {
                fetchReviewsAndCombos(productId)
            }
            withContext(Dispatchers.IO) {
                initialLoadMayLike()
            }
        }
    }

    // The may-like pager and the page's events (smash eggs, member day) are set up last.
    private fun initialLoadMayLike() {
        // Builds a pager with pages of 10 items. cachedIn keeps the loaded pages in
        // viewModelScope, so collecting again while the view model lives reuses them instead of
        // reloading.
        mayLikeProductsPager = Pager(
            PagingConfig(pageSize = 10)
        ) { MayLikeProductsPagingSource(ProductRepository) }.flow.cachedIn(viewModelScope)
        fetchEvents()
    }

    /**
     * An empty image list is ignored, so the browser never opens with nothing to show.
     * selectImageIndex is stored as given and is not checked against the size of the list.
     */
    private fun showImageBrowserScreen(images: List<String>, selectImageIndex: Int = 0) {
        if (images.isNotEmpty()) {
            productDetailViewStates = productDetailViewStates.copy(showImageBrowserScreen = true)
            productDetailViewStates = productDetailViewStates.copy(imageBrowserImageList = images)
            productDetailViewStates = productDetailViewStates.copy(imageBrowserSelectedImageIndex = selectImageIndex)
        }
    }

    /**
     * Closing resets the list and the index to their defaults, so the next open starts from the
     * values its action supplies.
     */
    private fun closeImageBrowserScreen() {
        productDetailViewStates = productDetailViewStates.copy(showImageBrowserScreen = false)
        productDetailViewStates = productDetailViewStates.copy(
                imageBrowserImageList = listOf()
            )
        productDetailViewStates = productDetailViewStates.copy(imageBrowserSelectedImageIndex = 0)
    }

    /**
     * The request takes productId and qty from the current state. increaseQty and reduceQty store
     * the new qty before calling here, so the request carries the changed quantity.
     */
    private fun updateProductDetail(childProductId: Int, updateOptions: List<UpdateProductOptionItem>) {
        viewModelScope.launch {
            val product = UpdateProductDetailRequest(
                productId = productDetailViewStates.productId,
                childProductId = childProductId,
                options = updateOptions,
                qty = productDetailViewStates.qty
            )
            // The handlers set and clear the loading flag; the collector applies the new price,
            // options and selling data.
            ProductRepository.updateProductDetail(
                product
            ).onStart {
                // The handler is invoked with the onStart FlowCollector as its receiver argument,
                // before the request's first emission.
                UpdateProductSuccessHandler(this@ProductDetailViewModel).invoke(this)
            } . commonCatch(showMessage) {
                // The error handler receives the collector and the caught throwable. The error
                // reporting itself goes through showMessage in commonCatch.
                UpdateProductErrorHandler(this@ProductDetailViewModel).invoke(this, it)
            }.collect(ProductDetailUpdateCollector(this@ProductDetailViewModel))
        }
    }

    /**
     * A comboId or productId of zero or below returns before any coroutine starts.
     */
    private fun updateComboProductDetail(comboId: Int, productId: Int, childProductId: Int, updateOptions: List<UpdateProductOptionItem>) {
        if (comboId <= 0 || productId <= 0) return
        viewModelScope.launch {
            // Throws NoSuchElementException inside the coroutine if no combo in combosStates has
            // this comboId.
            val selectedCombo = combosStates.first { item -> item.comboId == comboId }
            // Rebuilds the request for the whole combo. The part being changed gets the new child
            // id and options. Every other part keeps its current selection, converted from its
            // option list. Every part is requested with qty 1.
            val requestProducts = selectedCombo.comboProducts.map { comboProduct ->
                when (comboProduct.productId) {
                    productId -> UpdateProductDetailRequest(
                        productId = productId,
                        childProductId = childProductId,
                        options = updateOptions,
                        qty = 1
                    )
                    else -> UpdateProductDetailRequest(
                        productId = comboProduct.productId,
                        childProductId = comboProduct.childProductId,
                        options = comboProduct.options.optionsToUpdateOptionsList(),
                        qty = 1
                    )
                }
            }
            // An empty list, from a combo with no products, sends no request.
            if (requestProducts.isEmpty()) return@launch
            val updateComboRequest = UpdateComboRequest(
                comboId = comboId,
                comboProducts = requestProducts
            )
            // The changed productId is passed to the collector, so it can tell which part was
            // edited.
            ProductRepository.updateCombo(
                updateComboRequest
            ).onStart {
                UpdateComboSuccessHandler(this@ProductDetailViewModel).invoke(this)
            }.commonCatch(showMessage) {
                UpdateComboErrorHandler(this@ProductDetailViewModel).invoke(this, it)
            }.collect(UpdateComboResponseCollector(this@ProductDetailViewModel, productId))
        }
    }

    // One entry per option that has values: the last selected value id, or 0 when none is selected
    private fun List<OptionsItem>.optionsToUpdateOptionsList(): List<UpdateProductOptionItem> {
        val updateOptions = mutableListOf<UpdateProductOptionItem>()
        if (this.isNotEmpty()) {
            this.forEach { item ->
                if (item.optionValues.isNotEmpty()) {
                    // For example, values [v1 unselected, v2 selected, v3 selected] map to [false,
                    // true, true], and lastIndexOf(true) returns 2, which gives v3's valueId. With
                    // no value selected, lastIndexOf returns -1 and the value id becomes 0.
                    val selectedOption = item.optionValues.map { item2 -> item2.selected }.lastIndexOf(true).let {
                        if (it >= 0) item.optionValues[it].valueId
                        else 0
                    }
                    updateOptions.add(
                        UpdateProductOptionItem(
                            optionId = item.optionId,
                            optionValueId = selectedOption
                        )
                    )
                }
            }
        }
        // Returns a read-only copy, so callers cannot change the builder list.
        return updateOptions.toList()
    }

    /**
     * The new quantity must stay below 100. For example, qty 98 becomes 99 and is sent, while 99
     * would become 100 and is rejected with no update. Each accepted change asks the server to
     * reprice with the current child id and options.
     */
    private fun increaseQty() {
        (productDetailViewStates.qty + 1).let {
            if (it < 100) {
                productDetailViewStates = productDetailViewStates.copy(
                    qty = it
                )
                updateProductDetail(
                    productDetailViewStates.childProductId,
                    productDetailViewStates.options.optionsToUpdateOptionsList()
                )
            }
        }
    }

    /**
     * The new quantity must be at least 1. For example, qty 2 becomes 1 and is sent, while qty 1
     * would become 0 and is ignored.
     */
    private fun reduceQty() {
        (productDetailViewStates.qty - 1).let {
            if (it >= 1) {
                productDetailViewStates = productDetailViewStates.copy(
                    qty = it
                )
                updateProductDetail(
                    productDetailViewStates.childProductId,
                    productDetailViewStates.options.optionsToUpdateOptionsList()
                )
            }
        }
    }

    /**
     * Each toggle flips one display flag with a single copy and makes no network call.
     */
    private fun showDescriptionToggle() {
        productDetailViewStates = productDetailViewStates.copy(
            showDescription = !productDetailViewStates.showDescription
        )
    }

    private fun showProductDetailToggle() {
        productDetailViewStates = productDetailViewStates.copy(
            showProductDetail = !productDetailViewStates.showProductDetail
        )
    }

    private fun showComboProductsToggle() {
        productDetailViewStates = productDetailViewStates.copy(
            showComboProducts = !productDetailViewStates.showComboProducts
        )
    }

    private fun showReviewsScreenToggle() {
        productDetailViewStates = productDetailViewStates.copy(
            showReviewsScreen = !productDetailViewStates.showReviewsScreen
        )
    }

    private fun showMoreComboProductsToggle() {
        productDetailViewStates = productDetailViewStates.copy(
            showMoreComboProducts = !productDetailViewStates.showMoreComboProducts
        )
    }

    /**
     * A guest is sent to login. A signed-in user can add only when sellingStatus is 1, and any
     * other status does nothing. The selected variant's childProductId is sent when it is
     * positive; otherwise productId is sent as both the product and its parent. For example,
     * product 12 with child 57 sends 57 with parent 12.
     */
    private fun addProductToCart() {
        if (!MicApplication.globalLoginState) {
            viewModelScope.launch {
                navTo("login")
            }
        } else if (productDetailViewStates.sellingData.sellingStatus == 1) {
            val addToCartRequest = AddToCartRequest(
                clientType = 1,
                products = listOf(
                    AddToCartProduct(
                        productId = when (productDetailViewStates.childProductId > 0) {
                            true -> productDetailViewStates.childProductId
                            else -> productDetailViewStates.productId
                        },
                        parentProductId = productDetailViewStates.productId,
                        qty = productDetailViewStates.qty
                    )
                )
            )
            // AddProductToCartAction receives the request and this view model and runs in its own
            // coroutine.
            viewModelScope.launch {
                AddProductToCartAction(
                    addToCartRequest,
                    this@ProductDetailViewModel
                ).run()
            }
        }
    }

    /**
     * dispatch never passes comboQty, so it is always 1 from there. The lookup needs both a
     * matching comboId and sellingStatus 1. If no combo meets both, first throws inside the
     * coroutine.
     */
    private fun addComboToCart(comboId: Int, comboQty: Int = 1) {
        if (MicApplication.globalLoginState) {
            viewModelScope.launch {
                val selectedCombo =
                    combosStates.first { it.comboId == comboId && it.sellingStatus == 1 }

                val addToCartProducts = selectedCombo.comboProducts.map { product ->
                    // A combo part with a chosen variant is added by its child product id
                    val actualProductId =
                        if (product.childProductId > 0) product.childProductId else product.productId
                    // Each part of the combo becomes one cart line tagged with comboId and the
                    // same qty. customedParam is always an empty string here.
                    AddToCartProduct(
                        productId = actualProductId,
                        parentProductId = product.productId,
                        comboId = comboId,
                        qty = comboQty,
                        customedParam = ""
                    )
                }

                CartRepository.addToCart(
                    AddToCartRequest(1, addToCartProducts)
                ).onStart {
                    // onAddComboCollected runs in onStart before the first emission, and
                    // onAddComboFailed runs from commonCatch on failure. The collector receives
                    // the chosen combo and qty.
                    onAddComboCollected()
                }.commonCatch(showMessage) {
                    onAddComboFailed()
                }.collect(AddComboToCartCollector(this@ProductDetailViewModel, selectedCombo, comboQty))
            }
        } else {
            viewModelScope.launch {
                navTo("login")
            }
        }
    }

    /**
     * The count and the flag change before the request is sent. For example, favoritesSum 10 with
     * addedToFavorites true becomes 9 and false. The same AddToFavoritesRequest is sent in both
     * directions. Products with an id of zero or below are ignored.
     */
    private fun addToFavoritesToggle() {
        if (productDetailViewStates.productId > 0) {
            viewModelScope.launch {
                if (MicApplication.globalLoginState) {
                    if (productDetailViewStates.addedToFavorites) {
                        productDetailViewStates =
                            productDetailViewStates.copy(
                                favoritesSum = productDetailViewStates.favoritesSum - 1,
                                addedToFavorites = false
                            )
                    } else {
                        productDetailViewStates =
                            productDetailViewStates.copy(
                                favoritesSum = productDetailViewStates.favoritesSum + 1,
                                addedToFavorites = true
                            )
                    }

                    FavoriteRepository.addToFavorites(
                        AddToFavoritesRequest(productId = productDetailViewStates.productId)
                    ).commonCatch(showMessage) {
                        // A new error handler is built for each failure and invoked with the
                        // collector and the throwable.
                        AddToFavoritesToggleErrorHandler()(this, it)
                    }.collect(AddToFavoritesToggleCollector)
                } else {
                    navTo("login")
                }
            }
        }
    }

    //toggle favorite in products list
    private fun addToFavoritesToggleInList(data: FavoriteItem) {
        if (data.productId > 0) {
            viewModelScope.launch {
                if (MicApplication.globalLoginState) {
                    // Matches on productId. An existing entry is replaced at its index, and
                    // otherwise the item is appended. The list is updated before the request, so
                    // the screen shows the change at once.
                    val old = changedListStates.firstOrNull { it.productId == data.productId }
                    if (old != null) {
                        changedListStates[changedListStates.indexOf(old)] = data
                    } else {
                        changedListStates.add(data)
                    }

                    FavoriteRepository.addToFavorites(
                        AddToFavoritesRequest(productId = data.productId)
                    ).commonCatch(showMessage) {
                        AddToFavoritesToggleInListErrorHandler()(this, it)
                    }.collect(AddToFavoritesToggleInListCollector)
                } else {
                    navTo("login")
                }
            }
        }
    }

    /**
     * Shared by the preorder and flash-sale countdowns, so starting either one cancels the other's
     * running loop. The member-day countdown does not use it.
     */
    private var countDownJob: Job? = null

    /**
     * Runs only when preorderTimeLeft is positive. Each second it stores the remaining seconds and
     * their text form. At zero it reloads the product only if isPreorder is still 2.
     */
    fun flashSaleCountDown() {
        if (productDetailViewStates.preorderTimeLeft > 0) {
            countDownJob?.cancel()
            countDownJob = viewModelScope.launch {
                // The value for 0 is stored before the last delay, so the screen shows zero for
                // about a second before the reload check. For example, a value of 2 stores 2, 1
                // and 0, and the reload runs about three seconds after the start.
                for (sec in productDetailViewStates.preorderTimeLeft downTo 0) {
                    productDetailViewStates = productDetailViewStates.copy(
                        preorderTimeLeftFormat = TimeFormatUtil.formatSecondsToHis(sec),
                        preorderTimeLeft = sec
                    )
                    delay(1000L)
                    // When a preorder countdown ends, reload the product to get its new state
                    if (sec == 0 && productDetailViewStates.isPreorder == 2) {
                        getProductDetail(productDetailViewStates.productId)
                    }
                }
            }
        }
    }

    /**
     * Runs only when preorderTimeLeft is positive. At zero the product is reloaded only if
     * isPreorder is still 1, which keeps this loop separate from the flash-sale case.
     */
    fun preorderCountDown() {
        if (productDetailViewStates.preorderTimeLeft > 0) {
            countDownJob?.cancel()
            countDownJob = viewModelScope.launch {
                // The loop bound is read once at launch, so it runs from the current value down to
                // 0 inclusive; e.g. 3 gives four updates (3, 2, 1, 0) about one second apart.
                // Calling this again while a loop runs cancels the earlier loop.
                for (i in productDetailViewStates.preorderTimeLeft downTo 0) {
                    productDetailViewStates = productDetailViewStates.copy(
                        preorderTimeLeft = i,
                        preorderTimeLeftFormat = TimeFormatUtil.formatSecondsToHis(i)
                    )
                    delay(1000L)

                    // Refresh data when countdown ends and it is a pre-order product
                    if (i == 0 && productDetailViewStates.isPreorder == 1) {
                        getProductDetail(productDetailViewStates.productId)
                    }
                }
            }
        }
    }

    /**
     * No Job is stored for this loop. It ends when it reaches zero or when viewModelScope is
     * cancelled.
     */
    fun memberDayCountDown() {
        viewModelScope.launch {
            // Use temporary variables to pass countdown
            val timeToCount: Int = if (eventMemberDayStates.starTimeLeft > 0) {
                // The start countdown takes priority. For example, starTimeLeft 0 with endTimeLeft
                // 5 counts the end fields down from 5, and both at zero skip the loop entirely.
                eventMemberDayStates.starTimeLeft
            } else if (eventMemberDayStates.endTimeLeft > 0) {
                eventMemberDayStates.endTimeLeft
            } else {
                0
            }

            // If countdown is needed, execute countdown logic
            if (timeToCount > 0) {
                // The branch below is chosen again on each tick from the current starTimeLeft. For
                // a start countdown of 3, the start fields take 3, 2, 1 and 0 in turn. On the tick
                // for 0 the branch still sees 1 and writes 0.
                for (i in timeToCount downTo 0) {
                    // Update corresponding countdown status according to actual countdown
                    if (eventMemberDayStates.starTimeLeft > 0) {
                        // Start countdown
                        eventMemberDayStates = eventMemberDayStates.copy(
                            starTimeLeft = i,
                            startTimeLeftFormat = TimeFormatUtil.formatSecondsToDhis(i)
                        )
                    } else {
                        // end countdown
                        eventMemberDayStates = eventMemberDayStates.copy(
                            endTimeLeft = i,
                            endTimeLeftFormat = TimeFormatUtil.formatSecondsToDhis(i)
                        )
                    }


                    // A one-second delay between ticks means the tick for 0 is shown for a second
                    // before the refresh steps run.
                    delay(1000L)

                    // When countdown ends (i == 0), refresh the member day data
                    if (i == 0) {
                        // The three steps run in order on the main dispatcher, each given this
                        // view model and the current coroutine scope. Events start only after the
                        // refresh returns, and combos start after the events.
                        withContext(Dispatchers.Main) {
                            MemberDayRefresh(this@ProductDetailViewModel)(this)
                        }

                        withContext(Dispatchers.Main) {
                            MemberDayEvents(this@ProductDetailViewModel)(this)
                        }

                        withContext(Dispatchers.Main) {
                            MemberDayCombos(this@ProductDetailViewModel)(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires a positive contentType and contentId, and a guest is sent to login. The request
     * carries only the type and id. The box is shown in onStart and closed on failure or after
     * each emission.
     */
    private fun reportContent(contentType: Int, contentId: Int, replyReviewId: Int = 0) {

        if (contentType > 0 && contentId > 0) {
            viewModelScope.launch {

                if (MicApplication.globalLoginState == false) {
                    navTo("login")

                } else {
                    val requestData = UgcReportContentRequest(
                        contentType,
                        contentId
                    )
                    val flow = UgcRepository.reportContent(requestData).onStart {
                            ugcStates = ugcStates.copy(showUgcBox = true)
                        }.commonCatch(showMessage) {
                            ugcStates = ugcStates.copy(showUgcBox = false)
                        }

                    flow.collect {
                        // Remove the message for the relevant comment
                        ReportContentCollector(this@ProductDetailViewModel, contentId).emit(it)
                        ugcStates = ugcStates.copy(showUgcBox = false)
                    }
                }


            }
        }
    }

    /**
     * Has the same guards and box handling as reportContent. blockedCustomerId is not sent in the
     * request; it goes only to the collector.
     */
    private fun blockCustomer(contentType: Int, contentId: Int, blockedCustomerId: Int) {

        if (contentType > 0 && contentId > 0) {
            viewModelScope.launch {

                if (MicApplication.globalLoginState == false) {
                    navTo("login")

                } else {
                    val requestData = UgcBlockCustomerRequest(
                        contentType,
                        contentId
                    )
                    // The box flag is raised before the request and lowered in both the failure
                    // path and the success path.
                    val flow = UgcRepository.blockCustomer(requestData).onStart {
                            ugcStates = ugcStates.copy(showUgcBox = true)
                        }.commonCatch(showMessage) {
                            ugcStates = ugcStates.copy(showUgcBox = false)
                        }

                    flow.collect {
                        // Remove all messages from the user
                        BlockCustomerCollector(this@ProductDetailViewModel, blockedCustomerId).emit(it)
                        ugcStates = ugcStates.copy(showUgcBox = false)
                    }

                }
            }
        }
    }

    /**
     * For a signed-in user, this records the target and resets ugcType to 0 and reason to empty,
     * so a choice from an earlier box does not carry over. The login check runs inside the
     * coroutine.
     */
    private fun showUgcBox(
        contentType: Int,
        contentId: Int,
        replyReviewId: Int,
        blockedCustomerId: Int
    ) {
        viewModelScope.launch {
            if (MicApplication.globalLoginState == false) {
                navTo("login")

            } else {
                // Show UGC Box and record info of current object
                ugcStates = ugcStates.copy(
                    showUgcBox = true,
                    ugcType = 0,
                    contentType = contentType,
                    contentId = contentId,
                    replyId = replyReviewId,
                    blockedCustomerId = blockedCustomerId,
                    reason = ""
                )
            }

        }
    }

    /**
     * Resets the ids to zero, contentType to 1 and the type and reason to their empty values.
     */
    private fun closeUgcBox() {
        // Update data
        ugcStates = ugcStates.copy(
            showUgcBox = false,
            ugcType = 0,
            contentType = 1,
            contentId = 0,
            replyId = 0,
            blockedCustomerId = 0,
            reason = ""
        )
    }

    /**
     * Negative ids are ignored. A value of 0 is accepted, but submitUgcData needs a positive
     * ugcType, so 0 keeps the submit guard closed.
     */
    private fun changeUgcType(ugcTypeId: Int) {

        if (ugcTypeId >= 0) {
            // Update Selected UGC Type
            ugcStates = ugcStates.copy(ugcType = ugcTypeId)

        }
    }

    private fun updateUgcReasonContent(reason: String) {
        // Update UGC Reason Content
        ugcStates = ugcStates.copy(reason = reason)
    }

    /*[action]*/
    private fun submitUgcData() {
        // All three values must be positive. Because showUgcBox resets ugcType to 0, the user has
        // to pick a type before a submit is sent. An empty reason is allowed.
        if (
            ugcStates.ugcType > 0 &&
                ugcStates.contentType > 0 &&
                ugcStates.contentId > 0
        ) {
            viewModelScope.launch {
                when (MicApplication.globalLoginState) {
                    true -> {
                        val request =
                            SubmitUgcDataRequest(
                                ugcType = ugcStates.ugcType,
                                contentType = ugcStates.contentType,
                                contentId = ugcStates.contentId,
                                reason = ugcStates.reason
                            )
                        // submitUgcSuccess runs in onStart, before any response arrives.
                        // submitUgcError runs from commonCatch, and the collector handles the
                        // response.
                        UgcRepository.submitUgcData(request = request)
                            .onStart { submitUgcSuccess(this@ProductDetailViewModel) }
                            .commonCatch(showMessage) { submitUgcError(this@ProductDetailViewModel) }
                            .collect(SubmitUgcResponseCollector(this@ProductDetailViewModel))
                    }

                    else -> navTo("login")
                }
            }
        }
    }

    /**
     * Acts only when sellingStatus is 0. The selected variant's childProductId is used when it is
     * positive; otherwise productId is used.
     */
    private fun saveProductArrivalNotification() {
        if (productDetailViewStates.sellingData.sellingStatus == 0) {
            viewModelScope.launch {
                when (MicApplication.globalLoginState) {
                    true -> {
                        val request =
                            SaveProductArrivalNotificationRequest(
                                productId =
                                    if (productDetailViewStates.childProductId > 0) {
                                        productDetailViewStates.childProductId
                                    } else {
                                        productDetailViewStates.productId
                                    }
                            )
                        // saveArrivalNotificationSuccess runs in onStart, before the response
                        // arrives. saveArrivalNotificationError runs only on failure.
                        ProductRepository.saveProdcutArrivalNotification(request)
                            .onStart { saveArrivalNotificationSuccess(this@ProductDetailViewModel) }
                            .commonCatch(showMessage) { saveArrivalNotificationError(this@ProductDetailViewModel) }
                            .collect(saveArrivalNotificationCollector(this@ProductDetailViewModel))
                    }

                    false -> navTo("login")
                }
            }
        }
    }

    /*[event]*/
    internal fun getEvents() {
        // The Firebase token comes from the smash-eggs state, which read it when that state value
        // was first built.
        viewModelScope.launch {
            // The link type is fixed at 2 (product page) and the id at 0 for this lookup; only the
            // token varies between calls.
            GetEventsRequest(
                linkType = 2,
                linkId = 0,
                firebaseToken = eventSmashEggsStates.firebaseToken
            )
                .let { request ->
                    EventsRepository.getEvents(request)
                        .commonCatch(showMessage) { EventsErrorHandler()(this, it) }
                        .collect(EventsCollector(this@ProductDetailViewModel))
                }
        }
    }

    /**
     * eventId defaults to 0, so this does nothing until a positive eventId has been stored in the
     * smash-eggs state.
     */
    private fun getSmashEggsResult() {
        if (eventSmashEggsStates.eventId > 0) {
            viewModelScope.launch {
                EventsRepository.getSmashEggsResult(eventId = eventSmashEggsStates.eventId)
                    .onStart { SmashEggsResultSuccess(this@ProductDetailViewModel)(this) }
                    .commonCatch(showMessage) { SmashEggsResultError(this@ProductDetailViewModel)(this, it) }
                    .collect(SmashEggsResultCollector(this@ProductDetailViewModel))
            }
        }
    }

    /**
     * Sends only when isEmail accepts the stored email. An invalid address sends nothing, and the
     * emailError flag is kept by updateSmashEggsEmail.
     */
    private fun smashEggsSendEmail() {
        if (eventSmashEggsStates.email.isEmail()) {
            viewModelScope.launch {
                SmashEggsSendEmailRequest(
                    eventId = eventSmashEggsStates.eventId,
                    email = eventSmashEggsStates.email,
                    firebaseToken = eventSmashEggsStates.firebaseToken
                )
                    .also { request ->
                        EventsRepository.smashEggsSendEmail(request)
                            .onStart { smashEggsSendEmailSuccess(this@ProductDetailViewModel) }
                            .commonCatch(showMessage) { smashEggsSendEmailError(this@ProductDetailViewModel) }
                            .collect(smashEggsSendEmailCollector(this@ProductDetailViewModel))
                    }
            }
        }
    }

    /*[event.ui]*/
    private fun updateSmashEggsEmail(email: String) {

        // Two copies are made, and the second reads the email that the first just stored.
        // emailError is always the opposite of isEmail for the new text.
        eventSmashEggsStates = eventSmashEggsStates.copy(email = email)

        eventSmashEggsStates =
            if (eventSmashEggsStates.email.isEmail()) {
                eventSmashEggsStates.copy(emailError = false)
            } else {
                eventSmashEggsStates.copy(emailError = true)
            }
    }

    /**
     * Marks the cleared field as an error directly, without calling isEmail.
     */
    private fun clearSmashEggsEmail() {
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                email = "",
                emailError = true
            )
    }

    /**
     * Closing and retrying differ only in isSubscribed and cacheSmashEggs, which are false here
     * and true in retrySmashEggs. Both hide the dialog and the event button and stop loading.
     */
    private fun closeSmashEggsDialog() {
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                isSubscribed = false,
                showSmashEggsDialog = false,
                cacheSmashEggs = false,
                showEventButton = false,
                isLoading = false
            )
    }

    private fun retrySmashEggs() {
        eventSmashEggsStates =
            eventSmashEggsStates.copy(
                isSubscribed = true,
                showSmashEggsDialog = false,
                cacheSmashEggs = true,
                showEventButton = false,
                isLoading = false
            )
    }

    /*[action.ui]*/
    private fun copyWebUrlToClipboard() {
        // Reads the message from a string resource through the application context and sends it as
        // a ShowMessage event from a coroutine.
        viewModelScope.launch {
            MicApplication.context
                .getString(R.string.text_copied_to_clipboard)
                .let { message ->
                    showMessage(message)
                }
        }
    }

    // State holder that carries everything the product detail screen renders.
    data class ProductDetailStates(
        val productId: Int = 0,
        val productType: Int = 0,
        val productSku: String = "",
        val productName: String = "",
        val productImage: List<String> = emptyList(),
        val currencySymbol: String = "",
        val msrpPrice: Double = 0.00,
        val msrpPriceText: String = "",
        val salePrice: Double = 0.00,
        val salePriceText: String = "",
        val priceTips: List<String> = emptyList(),
        val yourSave: Double = 0.00,
        val yourSaveText: String = "",
        val discount: Double = 0.0,
        val discountOff: String = "",
        val isPreorder: Int = 0,
        val preorderMin: Int = 0,
        val preorderMax: Int = 0,
        val preorderOrdersProductsQty: Int = 0,
        val preorderLeftQty: Int = 0,
        val preorderPriceRule: ProductPreorderPriceRule = ProductPreorderPriceRule(),
        val preorderStart: String = "",
        val preorderEnd: String = "",
        val preorderTimeLeft: Int = 0,
        val preorderTimeLeftFormat: Map<String, String> = emptyMap(),
        val preorderDescription2: String = "",
        val timezone: String = "",
        val customed: Customed = Customed(),
        val options: List<OptionsItem> = emptyList(),
        val processTime: String = "",
        val shippingTime: String = "",
        val releaseDate1: String = "",
        val releaseDate2: String = "",
        val releaseDate: String = "",
        val preorderTips1: String = "",
        val preorderTips2: String = "",
        val shortDesc: String = "",
        val detailDescAndroid: String = "",
        val sellingData: SellingData = SellingData(),
        val qty: Int = 0,
        val relateProducts: List<RelateProduct> = emptyList(),
        val shippingCountriesList: List<ShippingCountryItem> = emptyList(),
        val shipToCountryIsoCode2: String = "",
        val favoritesSum: Int = 0,
        val addedToFavorites: Boolean = false,
        val childProductId: Int = 0,
        val extendTextData: Map<String, String> = emptyMap(),
        val webUrl: String = "",
        val reviews: List<Review> = emptyList(),
        val reviewTimes: Int = 0,
        val averageRate: Double = 0.00,
        val showReviewsScreen: Boolean = false,
        val showImageBrowserScreen: Boolean = false,
        val imageBrowserImageList: List<String> = emptyList(),
        val imageBrowserSelectedImageIndex: Int = 0,
        val title: String = "",
        val cartSumNum: Int = 0,
        val shippingCountryCode: String = "",
        val selectedOptions: Map<Int, SelectedOption> = emptyMap(),
        val selectComboProductsOptions: List<SelectedComboProductsOptions> = emptyList(),
        val showDescription: Boolean = false,
        val showProductDetail: Boolean = false,
        val showComboProducts: Boolean = false,
        val showMoreComboProducts: Boolean = false,
        val productNotFound: Boolean = false,
        val saveProductArrivalNotificationStatus: Boolean = false,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val errorMessage: String? = null,
        val isHideView: Boolean = false,
        val isMayLikeProgress: Boolean = false,
        val outOfStock: Boolean = false,
        val showFlashSale: Boolean = false,
        val showRecommendedProductTitle: Boolean = false,
    )

    // Actions that the product detail screen sends to the view model.
    sealed class ProductDetailViewAction {
        // Carries the list item that addToFavoritesToggleInList stores in changedListStates.
        data class AddToFavoritesToggleInList(val data : FavoriteItem) : ProductDetailViewAction()
        object AddToFavoritesToggle : ProductDetailViewAction()
        object AddProductToCart : ProductDetailViewAction()
        object IncreaseQty : ProductDetailViewAction()
        object ReduceQty : ProductDetailViewAction()
        // selectImageIndex defaults to 0 and is stored unchecked by showImageBrowserScreen.
        data class ShowImageBrowserScreen(val images: List<String>, val selectImageIndex : Int = 0) : ProductDetailViewAction()
        object CloseImageBrowserScreen : ProductDetailViewAction()
        object ShowMoreComboProductsToggle : ProductDetailViewAction()
        // replyId is passed to showUgcBox as replyReviewId. blockedCustomerId is kept in
        // UgcStates.
        data class ShowUgcBox(val contentType: Int, val contentId: Int, val replyId: Int, val blockedCustomerId: Int): ProductDetailViewAction()
        data object CloseUgcBox : ProductDetailViewAction()
        data object SubmitUgcData: ProductDetailViewAction()
        object ShowComboProductsToggle : ProductDetailViewAction()
        // Carries only comboId. The quantity comes from the default of addComboToCart.
        data class AddComboToCart(val comboId: Int) : ProductDetailViewAction()
        data object CopyWebUrlToClipboard : ProductDetailViewAction()
        object ShowReviewsScreenToggle: ProductDetailViewAction()
        object ShowDescriptionToggle : ProductDetailViewAction()
        data object RetrySmashEggs : ProductDetailViewAction()
        data object GetSmashEggsResult : ProductDetailViewAction()
        data object CloseSmashEggsDialog : ProductDetailViewAction()
        data object SmashEggsSendEmail : ProductDetailViewAction()
        data object ClearSmashEggsEmail : ProductDetailViewAction()
        data object SaveProductArrivalNotification : ProductDetailViewAction()
        object ShowProductDetailToggle : ProductDetailViewAction()
        data class ChangeUgcType(val type: Int) : ProductDetailViewAction()
        // Carries only the variant and its options. productId and qty are read from the current
        // state when the request is built.
        data class UpdateProductDetail(
            val childProductId: Int,
            val updateOptions: List<UpdateProductOptionItem>,
        ) : ProductDetailViewAction()
        // productId names the combo part being changed. Every other part of the combo keeps its
        // current selection in the request.
        data class UpdateComboProductDetail(
            val comboId: Int,
            val productId: Int,
            val childProductId: Int,
            val updateOptions: List<UpdateProductOptionItem>,
        ) : ProductDetailViewAction()
        // Each change rechecks the address and updates emailError.
        data class UpdateSmashEggsEmail(val email: String) : ProductDetailViewAction()
        data class UpdateUgcReasonContent(val reasonContent: String) : ProductDetailViewAction()
    }

    /**
     * One-off effects sent through the channel behind viewEvent.
     */
    sealed class ProductDetailViewEvent {
        data class ShowMessage(val message: String) : ProductDetailViewEvent()
        /**
         * The only route this class sends is "login".
         */
        data class NavTo(val route: String) : ProductDetailViewEvent()
    }

    /**
     * The defaults apply only when a new value is built. closeUgcBox writes contentType 1 rather
     * than this default of 2.
     */
    data class UgcStates(
        val showUgcBox: Boolean = false,
        val ugcType: Int = 0,
        val contentType: Int = 2,
        val contentId: Int = 0,
        val replyId: Int = 0,
        val blockedCustomerId: Int = 0,
        val reason: String = "",
    )

    /**
     * starTimeLeft and endTimeLeft count whole seconds, one per loop tick. The format maps come
     * from TimeFormatUtil.formatSecondsToDhis.
     */
    data class EventMemberDayStates(
        val showMemberDayBox: Boolean = false,
        val eventId: Int = 0,
        val eventType: Int = 0,
        val eventIsStarted: Boolean = false,
        val starTimeLeft: Int = 0,
        val startTimeLeftFormat: Map<String, String> = emptyMap(),
        val endTimeLeft: Int = 0,
        val endTimeLeftFormat: Map<String, String> = emptyMap(),
    )


    /**
     * The default arguments run on each construction: email comes from the global address only
     * when the user is signed in, and the token comes from CustomerRepository. copy keeps the
     * existing values and does not run these defaults again.
     */
    data class EventSmashEggsStates(
        val showSmashEggsDialog: Boolean = false,
        val smashEggsResult: Boolean = false,
        val eventId: Int = 0,
        val eventType: Int = 0,
        val smashEggsDisplay: Boolean = false,
        val smashEggsResultSuccessDisplay: Boolean = false,
        val smashEggsResultFailDisplay: Boolean = false,
        val email: String = if (MicApplication.globalLoginState) {
            MicApplication.globalEmailAddress
        } else ""
        ,
        val emailError: Boolean = false,
        val firebaseToken: String = CustomerRepository.getFirebaseToken(),
        val isSubscribed: Boolean = false,
        val cacheSmashEggs: Boolean = false,
        val showEventButton: Boolean = false,
        val isLoading: Boolean = false
    )
}
