package com.galviria.store.viewmodel.product

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.galviria.store.MicApplication
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.ProductDetailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * description: ViewModel for the product detail page of each product
 */
class ProductDetailViewModel(
    productId: Int
) : ViewModel() {

    /**
     * Compose reads this backing state, so the whole ProductDetailStates value has to be replaced
     * through copy for a recomposition to happen; changing a field inside it in place is not
     * observed.
     */
    private var productDetailViewStatesState by mutableStateOf(ProductDetailStates())
    var productDetailViewStates: ProductDetailStates
        private set(states) { productDetailViewStatesState = states }
        get() = productDetailViewStatesState

    /**
     * Same rule as the detail state: the UGC box state is replaced as a whole value, and only this
     * class can replace it.
     */
    private var ugcStatesState by mutableStateOf(UgcStates())
    var ugcStates: UgcStates
        private set(states) { ugcStatesState = states }
        get() = ugcStatesState

    private var eventSmashEggsStatesState by mutableStateOf(EventSmashEggsStates())
    var eventSmashEggsStates: EventSmashEggsStates
        private set(states) { eventSmashEggsStatesState = states }
        get() = eventSmashEggsStatesState

    private var eventMemberDayStatesState by mutableStateOf(EventMemberDayStates())
    var eventMemberDayStates: EventMemberDayStates
        private set(states) { eventMemberDayStatesState = states }
        get() = eventMemberDayStatesState

    /**
     * BUFFERED lets send() from showMessage and navTo suspend only once the buffer is full, so
     * events raised before the screen starts collecting are kept. receiveAsFlow hands each event
     * to one collector only, so a second collector splits the events instead of seeing all of
     * them.
     */
    private val _viewEvents = Channel<ProductDetailViewEvent>(Channel.BUFFERED)
    val viewEvent: Flow<ProductDetailViewEvent> = _viewEvents.receiveAsFlow()

    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(ProductDetailViewEvent.ShowMessage(it))
    }
    private val navTo: suspend (String) -> Unit = {
        _viewEvents.send(ProductDetailViewEvent.NavTo(it))
    }

    private fun getProductDetail(productId: Int, qty: Int = 1) {
        // The cart badge count is copied from the app-wide total when a detail load starts; later
        // changes to that total are not seen until the next call.
        productDetailViewStates = productDetailViewStates.copy(shoppingCartSumNum = MicApplication.globalShoppingCartSumNum)
        val productDetailRequest = ProductDetailRequest(productId = productId, qty = qty)
        viewModelScope.launch {
            fetchProductDetail(productDetailRequest)
        }
    }

    internal fun getProductReviews(productId: Int) {
        viewModelScope.launch {
            fetchProductReviews(productId)
        }
    }

    internal fun getProductCombos(productId: Int) {
        // A productId of zero or below skips the request entirely, leaving combosStates unchanged.
        if (productId > 0) {
            viewModelScope.launch {
                fetchProductCombos(productId)
            }
        }
    }

    /**
     * Single entry point for UI actions; every action type must have a branch because the when is
     * exhaustive over ProductDetailViewAction.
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
     * Assigned only by the init chain after the detail and review loads finish, so reading it
     * earlier throws UninitializedPropertyAccessException; the UI should not collect it until that
     * step has run.
     */
    lateinit var mayLikeProductsPager: Flow<PagingData<Product>>

    /**
     * Snapshot list exposed as-is, so callers can mutate it and Compose sees every change; it is
     * filled by the combo fetch.
     */
    private val combosStatesState = mutableStateListOf<CombosItem>()
    val combosStates: SnapshotStateList<CombosItem>
        get() = combosStatesState

    /**
     * Holds favorite items whose state changed from the list view, kept separate from the main
     * detail state.
     */
    private val changedListStatesState = mutableStateListOf<FavoriteItem>()
    val changedListStates: SnapshotStateList<FavoriteItem>
        get() = changedListStatesState

    /**
     * Loads run in sequence inside one coroutine: reviews start only after the detail load
     * returns, and the may-like pager is set up last. Reordering or splitting these changes which
     * request reaches the screen first.
     */
    init {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                initialLoadProductDetail(productId)
            }
            withContext(Dispatchers.IO) {
                initialLoadProductReviews(productId)
            }
            withContext(Dispatchers.IO) {
                initialLoadMayLike()
            }
        }
    }

    private fun showImageBrowserScreen(images: List<String>, selectImageIndex: Int = 0) {
        // An empty image list is ignored, so the browser never opens with nothing to show. Three
        // separate copy calls each replace the whole state; if they are merged, the open flag,
        // image list and index must still be set together.
        if (images.isNotEmpty()) {
            productDetailViewStates = productDetailViewStates.copy(showImageBrowserScreen = true)
            productDetailViewStates = productDetailViewStates.copy(imageBrowserImages = images)
            productDetailViewStates = productDetailViewStates.copy(selectImageIndex = selectImageIndex)
        }
    }

}
