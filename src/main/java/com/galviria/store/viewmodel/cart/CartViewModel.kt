/*
 * Runs a Compose shopping cart screen. UI code calls dispatch with a CartViewAction, and each
 * handler edits cartStates or the flat allProductsStates list. Most handlers then send that whole
 * list to CartRepository.updateShoppingCartProducts, and a successful update reloads the cart with
 * type 2. Each load result goes to GetShoppingCartCollector together with this view model.
 * allProductsStates is an editable mirror of the four product and combo lists in cartStates, and
 * handlers see fresh items only after updateAllProductsStatesData has run. Checkout runs
 * checkoutCheck, then an optional quantity-confirm dialog, then goConfirmAddress, which fills
 * MicApplication.globalCheckoutProducts before checkoutCheckData reads it.
 */
package com.galviria.store.viewmodel.cart

import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.CartCombo
import com.galviria.store.data.model.cart.CartProduct
import com.galviria.store.data.model.cart.NeedCheckNumProduct
import com.galviria.store.data.model.cart.NeedCheckNumProductInfo
import com.galviria.store.data.model.cart.UpdateCartProduct
import com.galviria.store.data.model.cart.UpdateShoppingCartProductRequest
import com.galviria.store.data.model.checkout.CheckoutCheckDataRequest
import com.galviria.store.data.model.checkout.RequestCartProduct
import com.galviria.store.data.model.google.AnalyticsProductItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.CheckoutRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Holds the cart screen's state for the life of the view model. The first cart load starts in
 * init, so creating the view model starts a load.
 */
class CartViewModel : ViewModel() {

    // Shopping cart states
    var cartStates by mutableStateOf(CartStates())
        /**
         * The setter is internal, so code in the same module can replace the state, including the
         * collectors that receive this view model. Every assignment in this class goes through
         * copy, so Compose gets a new value each time.
         */
        internal set

    // All products states
    private val _allProductsStates = mutableStateListOf<UpdateCartProduct>()
    /**
     * Read-only view of the flat edit list. It holds one entry per non-combo product and one per
     * product inside each combo, in this order: in-stock products, out-of-stock products, in-stock
     * combos, out-of-stock combos. Handlers mutate its entries in place and then post the whole
     * list.
     */
    val allProductsStates: SnapshotStateList<UpdateCartProduct> get() = _allProductsStates

    /**
     * Buffered, so showMessage and navTo usually return without waiting for the screen to collect.
     * send suspends only once the buffer is full.
     */
    private val _viewEvents = Channel<CartViewEvent>(capacity = Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, so the screen should collect it once.
     * Events sent while nobody collects wait in the channel.
     */
    val viewEvents: Flow<CartViewEvent> = _viewEvents.receiveAsFlow()

    /**
     * All three network calls in this class pass this to commonCatch as their message sink.
     */
    internal val showMessage: suspend (message: String) -> Unit = { message ->
        _viewEvents.send(CartViewEvent.ShowMessage(message))
    }

    /**
     * Internal like showMessage, so other code in this module can request navigation. This class
     * never calls it itself.
     */
    internal val navTo: suspend (route: String) -> Unit = { route ->
        _viewEvents.send(CartViewEvent.NavTo(route))
    }

    /**
     * Immutable snapshot of the screen. cartSumNum's default reads
     * MicApplication.globalShoppingCartSumNum whenever CartStates is built without that argument,
     * while copy keeps the old instance's value. Prices are kept both as numbers, which feed
     * analytics, and as text.
     */
    data class CartStates(
        val currencySymbol: String = "",
        val cartSumNum: Int = MicApplication.globalShoppingCartSumNum,
        val cartSubtotal: Double = 0.0,
        val cartSubtotalText: String = "",
        val comboSave: Double = 0.0,
        val comboSaveText: String = "",
        val retailPrice: Double = 0.0,
        val retailPriceText: String = "",
        val cartProducts: List<CartProduct> = listOf(),
        val cartProductsOutOfStock: List<CartProduct> = listOf(),
        val cartCombos: List<CartCombo> = listOf(),
        val cartCombosOutOfStock: List<CartCombo> = listOf(),
        val selectAllStatus: Boolean = false,
        val openCheckNumDialog: Boolean = false,
        val needCheckNum: Boolean = false,
        val customerCheckedNum: Boolean = false,
        val needCheckNumProducts: List<NeedCheckNumProduct> = listOf(),
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * Uses type 1, so the first load shows isLoading rather than isRefreshing.
     */
    init {
        getShoppingCartData()
    }

    /**
     * Every intent the screen can send. qty in the quantity actions is a change to add, not the
     * new total: -1 on a line holding 3 leaves 2. comboIndex is always matched together with
     * comboId to pick one combo entry.
     */
    sealed class CartViewAction {
        data class UpdateCartProductQty(val productId: Int, val qty: Int) : CartViewAction()
        data class UpdateCartComboQty(val comboId: Int, val comboIndex: Int, val qty: Int) : CartViewAction()
        data class ChangeCartProductSelected(val productId: Int) : CartViewAction()
        data class ChangeCartComboSelected(val comboId: Int, val comboIndex: Int) : CartViewAction()
        data class UpdateOutOfStockProductQty(val productId: Int, val qty: Int) : CartViewAction()
        data class UpdateOutOfStockComboQty(val comboId: Int, val comboIndex: Int, val qty: Int) : CartViewAction()
        data object GoConfirmAddress : CartViewAction()
        data object Refresh : CartViewAction()
        data object SelectAll : CartViewAction()
        data object MoveALLOutOfStock : CartViewAction()
        data object CloseCheckNumDialog : CartViewAction()
        data object CustomerCheckedNum : CartViewAction()
        data object CheckoutCheck : CartViewAction()
    }

    /**
     * One-shot outputs taken once from the channel instead of being kept in cartStates.
     */
    sealed class CartViewEvent {
        data class NavTo(val route: String) : CartViewEvent()
        data class ShowMessage(val message: String) : CartViewEvent()
    }

    /**
     * Single entry point from the UI. Each branch calls one private handler and returns at once,
     * since network work runs in viewModelScope.
     */
    fun dispatch(action: CartViewAction) {
        when (action) {
            is CartViewAction.UpdateCartProductQty -> updateCartProductQty(action.productId, action.qty)
            is CartViewAction.UpdateCartComboQty -> updateCartComboQty(action.comboId, action.comboIndex, action.qty)
            is CartViewAction.ChangeCartProductSelected -> changeCartProductSelected(action.productId)
            is CartViewAction.ChangeCartComboSelected -> changeCartComboSelected(action.comboId, action.comboIndex)
            is CartViewAction.UpdateOutOfStockProductQty -> updateOutOfStockProductQty(action.productId, action.qty)
            is CartViewAction.UpdateOutOfStockComboQty -> updateOutOfStockComboQty(action.comboId, action.comboIndex, action.qty)
            is CartViewAction.GoConfirmAddress -> goConfirmAddress()
            is CartViewAction.Refresh -> refreshShoppingCart()
            is CartViewAction.SelectAll -> selectAll()
            is CartViewAction.MoveALLOutOfStock -> moveAllOutOfStock()
            is CartViewAction.CloseCheckNumDialog -> closeCheckNumDialog()
            is CartViewAction.CustomerCheckedNum -> customerCheckedNum()
            is CartViewAction.CheckoutCheck -> checkoutCheck()
        }
    }

    /**
     * type picks the progress flag: 1 sets isLoading, any other value sets isRefreshing. The catch
     * block clears only that same flag. Nothing in this method clears it after a successful load;
     * that result goes to GetShoppingCartCollector along with type.
     */
    private fun getShoppingCartData(type: Int = 1) {
        viewModelScope.launch {
            CartRepository.getShoppingCart().onStart {
                if (type == 1) {
                    cartStates = cartStates.copy(
                        isLoading = true
                    )
                } else {
                    cartStates = cartStates.copy(
                        isRefreshing = true
                    )
                }
            }.commonCatch(showMessage) {
                if (type == 1) {
                    cartStates = cartStates.copy(
                        isLoading = false
                    )
                } else {
                    cartStates = cartStates.copy(
                        isRefreshing = false
                    )
                }
            }.collect(GetShoppingCartCollector(type, this@CartViewModel))
        }
    }

    /**
     * Pull-to-refresh path. Type 2 drives isRefreshing instead of isLoading.
     */
    private fun refreshShoppingCart() {
        getShoppingCartData(type = 2)
    }

    /**
     * Rebuilds allProductsStates from the four lists in cartStates, dropping any in-place edits
     * not yet reloaded, then recomputes selectAllStatus. Out-of-stock entries are always added
     * unselected. Each combo expands into one entry per product, all carrying the combo's qty,
     * selected and sellingStatus. A combo edit must therefore touch every entry with that comboId
     * and comboIndex.
     */
    internal fun updateAllProductsStatesData() {
        allProductsStates.clear()
        // Select-all is only on when no selectable item is left unselected.
        var cartSelectAllAvailable = true
        // non-combo products in stock.
        if (cartStates.cartProducts.isNotEmpty()) {
            cartStates.cartProducts.forEach {
                allProductsStates.add(
                    UpdateCartProduct(
                        productId = it.productId,
                        parentProductId = it.parentProductId,
                        comboId = it.comboId,
                        comboIndex = it.comboIndex,
                        qty = it.qty,
                        selected = it.selected,
                        sellingStatus = it.sellingData.sellingStatus,
                    )
                )
                // Only items with sellingStatus 1 can block select-all. An unselected item with
                // any other status does not.
                if (!it.selected && it.sellingData.sellingStatus == 1) {
                    cartSelectAllAvailable = false
                }
            }
        }
        // non-combo products out of stock.
        if (cartStates.cartProductsOutOfStock.isNotEmpty()) {
            cartStates.cartProductsOutOfStock.forEach {
                allProductsStates.add(
                    UpdateCartProduct(
                        productId = it.productId,
                        parentProductId = it.parentProductId,
                        comboId = it.comboId,
                        comboIndex = it.comboIndex,
                        qty = it.qty,
                        selected = false,
                        sellingStatus = it.sellingData.sellingStatus,
                    )
                )
            }
        }
        // combos in stock.
        if (cartStates.cartCombos.isNotEmpty()) {
            cartStates.cartCombos.forEach { cartCombo ->
                cartCombo.products.forEach {
                    allProductsStates.add(
                        UpdateCartProduct(
                            productId = it.productId,
                            parentProductId = it.parentProductId,
                            comboId = cartCombo.comboId,
                            comboIndex = cartCombo.comboIndex,
                            qty = cartCombo.qty,
                            selected = cartCombo.selected,
                            sellingStatus = cartCombo.sellingData.sellingStatus,
                        )
                    )
                }
                // The same rule for combos, checked once per combo rather than once per product.
                if (!cartCombo.selected && cartCombo.sellingData.sellingStatus == 1) {
                    cartSelectAllAvailable = false
                }
            }
        }
        // combos out of stock.
        if (cartStates.cartCombosOutOfStock.isNotEmpty()) {
            cartStates.cartCombosOutOfStock.forEach { cartCombo ->
                cartCombo.products.forEach {
                    allProductsStates.add(
                        UpdateCartProduct(
                            productId = it.productId,
                            parentProductId = it.parentProductId,
                            comboId = cartCombo.comboId,
                            comboIndex = cartCombo.comboIndex,
                            qty = cartCombo.qty,
                            selected = false,
                            sellingStatus = cartCombo.sellingData.sellingStatus,
                        )
                    )
                }
            }
        }
        // At least one entry must also be selected, so an empty cart shows select-all off.
        // Example: two sellable products, both selected, gives true; unselecting one gives false.
        if (cartSelectAllAvailable && allProductsStates.any { it.selected }) {
            cartStates = cartStates.copy(selectAllStatus = true)
        } else {
            cartStates = cartStates.copy(selectAllStatus = false)
        }
    }

    /**
     * Posts the full flat list with clientType 1, not only the changed entries. Entries flagged
     * needUpdated travel along with the rest. Nothing is sent when the list is empty.
     */
    private fun updateShoppingCartProducts() {
        val updateRequest = UpdateShoppingCartProductRequest(
            clientType = 1,
            products = allProductsStates
        )
        if (updateRequest.products.isNotEmpty()) {
            viewModelScope.launch {
                CartRepository.updateShoppingCartProducts(updateRequest).onStart {
                    cartStates = cartStates.copy(
                        isLoading = true
                    )
                }.commonCatch(showMessage) {
                    // On failure both flags are cleared, even though onStart set only isLoading.
                    // Local edits stay in allProductsStates until the next rebuild.
                    cartStates = cartStates.copy(
                        isLoading = false, isRefreshing = false
                    )
                }.collect {
                    // Success clears both flags and then reloads with type 2, which sets
                    // isRefreshing again for that reload.
                    cartStates = cartStates.copy(
                        isLoading = false, isRefreshing = false
                    )
                    getShoppingCartData(type = 2)
                }
            }
        }
    }

    // Non-combo products in stock.
    private fun updateCartProductQty(productId: Int, qty: Int) {
        // The change must be nonzero, and the product must be listed in cartProducts as a
        // non-combo item. Otherwise nothing is sent or logged.
        if (productId > 0 && qty != 0) {
            val cur = cartStates.cartProducts.find { it.productId == productId && it.comboId == 0 }
            cur?.let {
                try {
                    // Applies the change to the first non-combo entry with this productId. If no
                    // entry is found, the request still goes out with the list unchanged. Example:
                    // entry qty 3 with qty -1 becomes 2.
                    val selectedProduct = allProductsStates.find { asp ->
                        asp.productId == productId && asp.comboId == 0
                    }
                    selectedProduct?.let { item ->
                        item.qty = item.qty.plus(qty)
                        item.needUpdated = true
                    }
                    // The request is only launched here, so the analytics below neither wait for
                    // the server result nor depend on it.
                    updateShoppingCartProducts()
                    // Analytics get the size of the change, abs(qty), and the sign picks add or
                    // remove. For example, qty -2 logs a removal of 2.
                    val product = listOf(
                        AnalyticsProductItem(
                            productSku = it.productSku,
                            productName = it.productName,
                            price = it.salePrice,
                            qty = abs(qty).toLong(),
                            currency = MicApplication.globalCurrency,
                        )
                    )
                    if (qty > 0) {
                        // google analytics. Add to cart opt.
                        GoogleAnalyticsUtil.addToCart(productItems = product)
                    } else {
                        // google analytics. Remove from cart opt.
                        GoogleAnalyticsUtil.removeFromCart(productItems = product)
                    }
                } catch (e: Exception) {
                    // Any exception in the block, including one from analytics, only shows a short
                    // toast. An update that has already launched keeps running.
                    Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Combo products in stock.
    private fun updateCartComboQty(comboId: Int, comboIndex: Int, qty: Int) {
        // Combos need comboId > 0 and comboIndex >= 0. Unlike the product path, nothing checks
        // that the combo is listed in cartCombos.
        if (comboId > 0 && comboIndex >= 0 && qty != 0) {
            try {
                // Every product of one combo entry carries the combo qty, so the change is applied
                // to each of them. A combo of three products at qty 2 with qty +1 leaves three
                // entries at 3.
                val selectedCombos = allProductsStates.filter { asp ->
                    asp.comboId == comboId && asp.comboIndex == comboIndex
                }
                selectedCombos.forEach {
                    it.qty = it.qty.plus(qty)
                    it.needUpdated = true
                }
                updateShoppingCartProducts()
                // Combos are logged with comboId as the SKU and price 0.0, since no per-combo
                // price is read here.
                val product = listOf(
                    AnalyticsProductItem(
                        productSku = comboId.toString(),
                        productName = "combo $comboId",
                        price = 0.0,
                        qty = abs(qty).toLong(),
                        currency = MicApplication.globalCurrency,
                    )
                )
                if (qty > 0) {
                    // google analytics. Add to cart opt.
                    GoogleAnalyticsUtil.addToCart(productItems = product)
                } else {
                    // google analytics. Remove from cart opt.
                    GoogleAnalyticsUtil.removeFromCart(productItems = product)
                }
            } catch (e: Exception) {
                Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Non-combo products out of stock.
    private fun updateOutOfStockProductQty(productId: Int, qty: Int) {
        // Same flow as updateCartProductQty, except the product must be listed in
        // cartProductsOutOfStock.
        if (productId > 0 && qty != 0) {
            val cur = cartStates.cartProductsOutOfStock.find { it.productId == productId && it.comboId == 0 }
            cur?.let {
                try {
                    val selectedProduct = allProductsStates.find { asp ->
                        asp.productId == productId && asp.comboId == 0
                    }
                    selectedProduct?.let { item ->
                        item.qty = item.qty.plus(qty)
                        item.needUpdated = true
                    }
                    updateShoppingCartProducts()
                    val product = listOf(
                        AnalyticsProductItem(
                            productSku = it.productSku,
                            productName = it.productName,
                            price = it.salePrice,
                            qty = abs(qty).toLong(),
                            currency = MicApplication.globalCurrency,
                        )
                    )
                    if (qty > 0) {
                        // google analytics. Add to cart opt.
                        GoogleAnalyticsUtil.addToCart(productItems = product)
                    } else {
                        // google analytics. Remove from cart opt.
                        GoogleAnalyticsUtil.removeFromCart(productItems = product)
                    }
                } catch (e: Exception) {
                    Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // Combo products out of stock.
    private fun updateOutOfStockComboQty(comboId: Int, comboIndex: Int, qty: Int) {
        // Same flow as updateCartComboQty. Only comboId and comboIndex are compared, so entries
        // from cartCombos and cartCombosOutOfStock match alike.
        if (comboId > 0 && comboIndex >= 0 && qty != 0) {
            try {
                val selectedCombos = allProductsStates.filter { asp ->
                    asp.comboId == comboId && asp.comboIndex == comboIndex
                }
                selectedCombos.forEach {
                    it.qty = it.qty.plus(qty)
                    it.needUpdated = true
                }
                updateShoppingCartProducts()
                val product = listOf(
                    AnalyticsProductItem(
                        productSku = comboId.toString(),
                        productName = "combo $comboId",
                        price = 0.0,
                        qty = abs(qty).toLong(),
                        currency = MicApplication.globalCurrency,
                    )
                )
                if (qty > 0) {
                    // google analytics. Add to cart opt.
                    GoogleAnalyticsUtil.addToCart(productItems = product)
                } else {
                    // google analytics. Remove from cart opt.
                    GoogleAnalyticsUtil.removeFromCart(productItems = product)
                }
            } catch (e: Exception) {
                Toast.makeText(MicApplication.context, "error", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Toggles only a sellable (sellingStatus 1) non-combo entry. For any other product the list
     * goes out unchanged, and a successful post still triggers a reload.
     */
    private fun changeCartProductSelected(productId: Int) {
        if (productId > 0) {
            val selectedProduct = allProductsStates.find {
                it.productId == productId &&
                        it.comboId == 0 &&
                        it.sellingStatus == 1
            }
            selectedProduct?.let {
                it.selected = !it.selected
            }
            updateShoppingCartProducts()
        }
    }

    /**
     * Flips every product entry of the combo entry, with no sellingStatus check, so they stay in
     * step with each other.
     */
    private fun changeCartComboSelected(comboId: Int, comboIndex: Int) {
        if (comboId > 0 && comboIndex >= 0) {
            val selectedCombos = allProductsStates.filter { asp ->
                asp.comboId == comboId && asp.comboIndex == comboIndex
            }
            selectedCombos.forEach {
                it.selected = !it.selected
            }
            updateShoppingCartProducts()
        }
    }

    /**
     * The target is the opposite of the current selectAllStatus, applied to sellable entries only.
     * With selectAllStatus false, every sellingStatus 1 entry becomes selected, including those
     * already selected.
     */
    private fun selectAll() {
        val selected = !cartStates.selectAllStatus
        allProductsStates.filter { it.sellingStatus == 1 }.forEach {
            it.selected = selected
        }
        updateShoppingCartProducts()
    }

    /**
     * Sets qty to 0 on every entry with sellingStatus 0 and flags it needUpdated. Entries with any
     * other status other than 1 are left alone.
     */
    private fun moveAllOutOfStock() {
        allProductsStates.filter {
            it.sellingStatus == 0
        }.forEach {
            it.qty = 0
            it.needUpdated = true
        }
        updateShoppingCartProducts()
    }

    /**
     * Opens the confirm dialog when a selected entry has qty above 1. Otherwise it goes straight
     * to goConfirmAddress.
     */
    private fun checkoutCheck() {
        when {
            needCheckProductsNum() -> cartStates = cartStates.copy(openCheckNumDialog = true)
            else -> goConfirmAddress()
        }
    }

    /**
     * Stores its findings in cartStates for the dialog. Returns false, with needCheckNumProducts
     * emptied, when no selected entry has qty above 1. Otherwise it builds one row per non-combo
     * product and one per combo entry, and sets needCheckNum.
     */
    private fun needCheckProductsNum(): Boolean {
        cartStates = cartStates.copy(needCheckNumProducts = listOf())
        // qty > 1 is the trigger, so a selected line at qty 1 never needs confirming.
        val selectedProducts = allProductsStates.filter { it.selected && it.qty > 1 }
        if (selectedProducts.isEmpty()) return false
        val needCheckProductsNum = mutableListOf<NeedCheckNumProduct>()

        // Classify into spus.
        selectedProducts.filter { it.comboId == 0 }.forEach { product ->
            val productImage = cartStates.cartProducts.find {
                it.productId == product.productId
            }!!.productImage
            // Non-combo rows use comboIndex 0 and hold a single image taken from cartProducts. The
            // !! above throws if that product is not in that list.
            needCheckProductsNum.add(
                NeedCheckNumProduct(
                    productId = product.productId,
                    comboId = 0,
                    comboIndex = 0,
                    qty = product.qty,
                    productInfos = listOf(
                        NeedCheckNumProductInfo(
                            productId = product.productId,
                            image = productImage
                        )
                    ),
                )
            )
        }
        // Classify into combos.
        selectedProducts.filter { it.comboId > 0 }.forEach { product ->
            val productInCheckProductsNum = needCheckProductsNum.find {
                it.comboId == product.comboId && it.comboIndex == product.comboIndex
            }
            // Combo entries are grouped by comboId and comboIndex: the first product creates the
            // row and later ones append their image. Example: combo 7, index 0, with products 11
            // and 12 at qty 2 gives one row with productId 0, qty 2 and two infos. Non-combo rows
            // have comboId 0, so a combo entry never joins them.
            if (productInCheckProductsNum != null) {
                val newProductInfos = productInCheckProductsNum.productInfos.toMutableList()
                // Both combo branches look the combo up in cartCombos only and use !!, so a
                // selected entry whose combo is missing there throws.
                val combo = cartStates.cartCombos.find {
                    it.comboId == product.comboId && it.comboIndex == product.comboIndex
                }!!
                val productImage = combo.products.find {
                    it.productId == product.productId
                }!!.productImage
                newProductInfos.add(
                    NeedCheckNumProductInfo(
                        productId = product.productId,
                        image = productImage
                    )
                )
                // After its infos are replaced, the row is removed and appended again, so it moves
                // to the end of the list.
                productInCheckProductsNum.productInfos = newProductInfos
                needCheckProductsNum.remove(productInCheckProductsNum)
                needCheckProductsNum.add(productInCheckProductsNum)
            } else {
                val combo = cartStates.cartCombos.find {
                    it.comboId == product.comboId && it.comboIndex == product.comboIndex
                }!!
                val productImage = combo.products.find {
                    it.productId == product.productId
                }!!.productImage
                needCheckProductsNum.add(
                    NeedCheckNumProduct(
                        productId = 0,
                        comboId = product.comboId,
                        comboIndex = product.comboIndex,
                        qty = product.qty,
                        productInfos = listOf(
                            NeedCheckNumProductInfo(
                                productId = product.productId,
                                image = productImage
                            )
                        ),
                    )
                )
            }
        }

        // needCheckNum is set here together with the rows. The reset at the top clears only
        // needCheckNumProducts.
        cartStates = cartStates.copy(
            needCheckNum = true,
            needCheckNumProducts = needCheckProductsNum
        )
        return true
    }

    /**
     * Only selected entries with qty above 0 go to checkout. With none, nothing is stored, logged
     * or sent.
     */
    private fun goConfirmAddress() {
        val selected = allProductsStates.filter {
            it.selected && it.qty > 0
        }
        if (selected.isNotEmpty()) {
            val checkoutProducts = mutableListOf<RequestCartProduct>()
            val googleProducts = mutableListOf<AnalyticsProductItem>()
            // Each flat entry becomes one RequestCartProduct, so a combo of three products
            // contributes three request items with the same comboId and comboIndex.
            for (product in selected) {
                checkoutProducts.add(
                    RequestCartProduct(
                        productId = product.productId,
                        parentProductId = product.parentProductId,
                        qty = product.qty,
                        comboId = product.comboId,
                        comboIndex = product.comboIndex
                    )
                )
                // Analytics items take their qty from cartStates, not from the edited entry. A
                // product missing from cartProducts, or a combo missing from cartCombos, is left
                // out of analytics but still checked out. For combos one item is added per product
                // entry.
                if (product.comboId == 0) {
                    cartStates.cartProducts.find { it.productId == product.productId }?.let {
                        googleProducts.add(
                            AnalyticsProductItem(
                                productSku = it.productSku,
                                productName = it.productName,
                                price = it.salePrice,
                                qty = it.qty.toLong(),
                                currency = MicApplication.globalCurrency,
                            )
                        )
                    }
                } else {
                    cartStates.cartCombos.find {
                        it.comboId == product.comboId && it.comboIndex == product.comboIndex
                    }?.let {
                        googleProducts.add(
                            AnalyticsProductItem(
                                productSku = it.comboId.toString(),
                                productName = "combo ${it.comboId}",
                                price = 0.0,
                                qty = it.qty.toLong(),
                                currency = MicApplication.globalCurrency,
                            )
                        )
                    }
                }
            }
            // This must be written before checkoutCheckData runs, because that method reads the
            // items from this global rather than from a parameter.
            MicApplication.globalCheckoutProducts = checkoutProducts.toList()
            // beginCheckout gets retailPrice and comboSave as last loaded into cartStates, not
            // totals computed from the selection.
            val confirmOrderProducts = googleProducts.toList()

            // google analytics. Begin checkout opt.
            GoogleAnalyticsUtil.beginCheckout(
                retailPrice = cartStates.retailPrice,
                currency = MicApplication.globalCurrency,
                productItems = confirmOrderProducts,
                discount = cartStates.comboSave,
            )
            // Check checkout data.
            checkoutCheckData()
        }
    }

    /**
     * Skips when the global list is empty. Otherwise it posts the list and hands the result, with
     * this view model, to CheckoutCheckDataCollector. Here only failure clears isLoading.
     */
    private fun checkoutCheckData() {
        if (MicApplication.globalCheckoutProducts.isNotEmpty()) {
            viewModelScope.launch {
                val request = CheckoutCheckDataRequest(
                    checkoutProducts = MicApplication.globalCheckoutProducts
                )
                CheckoutRepository.checkoutCheckData(request).onStart {
                    cartStates = cartStates.copy(
                        isLoading = true
                    )
                }.commonCatch(showMessage) {
                    cartStates = cartStates.copy(
                        isLoading = false
                    )
                }.collect(CheckoutCheckDataCollector(this@CartViewModel))
            }
        }
    }

    /**
     * Hides the dialog but leaves needCheckNumProducts and needCheckNum as they are.
     */
    private fun closeCheckNumDialog() {
        cartStates = cartStates.copy(openCheckNumDialog = false)
    }

    /**
     * Records that the quantities were confirmed, then closes the dialog. Nothing in this method
     * starts checkout.
     */
    private fun customerCheckedNum() {
        cartStates = cartStates.copy(customerCheckedNum = true)
        closeCheckNumDialog()
    }
}
