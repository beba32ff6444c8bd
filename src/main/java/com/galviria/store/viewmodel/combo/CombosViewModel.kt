/*
 * Loads the combos for one id into an observable list, then lets the UI change one product's
 * options inside a combo or put a whole combo into the cart. Results reach the UI through a
 * replaced state object and a buffered channel of one-shot events. The load starts from init, so
 * the list fills asynchronously, and later actions look combos up with first(), which finds only
 * combos already loaded. Every request runs in a viewModelScope coroutine that collects a
 * repository flow, sets isLoading on start and passes a block to commonCatch that clears it.
 */
package com.galviria.store.viewmodel.combo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.google.AnalyticsProductItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.UpdateComboRequest
import com.galviria.store.data.model.product.UpdateProductDetailRequest
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.ComboRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The id is used only by getCombosList from init; zero or a negative id sends no request, leaving
 * the list empty while combosListIsEmpty stays false.
 */
class CombosViewModel(id: Int) : ViewModel() {

    //提供组件使用的 UI 状态模型
    var combosViewStates by mutableStateOf(CombosViewStates())
        /**
         * Only this class replaces the state, and every change goes through copy(), so observers
         * always get a new instance rather than a mutated one.
         */
        private set

    //提供组件使用的组合列表
    val combosListStates: SnapshotStateList<CombosItem> = mutableStateListOf()

    /**
     * ----------------------------------------------------
     * 消息事件定义
     * ----------------------------------------------------
     */
    //消息事件管道
    private val _viewEvents = Channel<CombosViewEvent>(capacity = Channel.BUFFERED)

    //消息管道事件流
    val viewEvent = _viewEvents.receiveAsFlow()

    //使用 Channel 实现
    sealed class CombosViewEvent {

        // Sent by addComboToCart with route "login" and popUpTo false when no user is logged in.
        data class NavTo(
            val route: String,
            val popUpTo: Boolean
        ) : CombosViewEvent()

        // Carries text from the error block handed to commonCatch, from the cart-add confirmation
        // and from the network error fallback.
        data class ShowMessage(
            val message: String
        ) : CombosViewEvent()
    }

    /**
     * UI 状态数据类
     */
    data class CombosViewStates(
        val cartSumNum: Int = MicApplication.globalShoppingCartSumNum,//当前登录用户购物车内商品数量
        val combosListIsEmpty: Boolean = false, //组合列表是否为空
        val isLoading: Boolean = false, //是否正在加载
    )

    /**
     * Requests the UI can pass to dispatch, each mapped to one private method.
     */
    sealed class CombosViewAction {

        //更新组合内某一商品的详情
        data class UpdateComboProductDetail(
            val comboId: Int,
            val productId: Int,
            val childProductId: Int,
            val updateOptions: List<UpdateProductOptionItem>
        ) : CombosViewAction()

        //将组合内的所有商品加入购物车
        data class AddComboToCart(
            val comboId: Int
        ) : CombosViewAction()
    }

    /**
     * VM 提供的唯一入口点
     */
    fun dispatch(action: CombosViewAction) {
        // A new CombosViewAction subclass needs a branch here, since dispatch is the only public
        // path to the private methods.
        when (action) {
            is CombosViewAction.UpdateComboProductDetail -> updateComboProductDetail(action.comboId, action.productId, action.childProductId, action.updateOptions)
            is CombosViewAction.AddComboToCart -> addComboToCart(action.comboId)
        }
    }

    /**
     * 发送导航事件
     */
    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(CombosViewEvent.NavTo(route, popUpTo))
    }

    /**
     * 消息提示事件功能
     */
    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(CombosViewEvent.ShowMessage(message))
    }

    init {
        // Starts the fetch as soon as the view model is built, before any action can be
        // dispatched.
        getCombosList(id)
    }

    /**
     * --------------------------------------------------------------------------
     * 组合功能
     * --------------------------------------------------------------------------
     * 根据 id 从后台获取组合列表，并填充到 combosListStates 中
     */
    private fun getCombosList(id: Int) {
        // Ids of zero or below skip the request entirely, so isLoading is never set.
        if (id > 0) {
            viewModelScope.launch {
                // onStart raises the loading flag before the request, and commonCatch receives
                // showMessage so failures can become ShowMessage events.
                val response = ComboRepository.getCombosList(id)
                    .onStart { combosViewStates = combosViewStates.copy(isLoading = true) }
                    .commonCatch(showMessage) {
                            combosViewStates = combosViewStates.copy(isLoading = false)
                        }
                response.collect{ response ->
                    if (response != null && response.status == 100 && response.combos.isNotEmpty()) {
                        // Combos are appended to whatever the list holds; only init calls this
                        // method, so the list starts empty.
                        combosViewStates = combosViewStates.copy(combosListIsEmpty = false)
                        for (combo in response.combos) {
                            combosListStates.add(combo)
                        }
                    } else {
                        // A null response, a status other than 100 or an empty combos list all
                        // mark the list as empty.
                        combosViewStates = combosViewStates.copy(combosListIsEmpty = true)
                    }
                    // Runs for every emission, whichever branch was taken.
                    combosViewStates = combosViewStates.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * 将商品选项转换为更新请求所需的选项列表，
     * 每个选项取最后一个已选中的值，没有选中时为 0
     */
    private fun optionsToUpdateOptionsList(options: List<OptionsItem>): List<UpdateProductOptionItem> {
        // Builds one entry per option that has values, so options with an empty value list are
        // dropped and the result can be shorter than the input.
        val updateOptions= mutableListOf<UpdateProductOptionItem>()
        if (options.isNotEmpty()) {
            for (ot in options) {
                if (ot.optionValues.isNotEmpty()) {
                    // indexOfLast picks the last selected value: with values A unselected, B
                    // selected and C selected, index 2 gives C's valueId; with none selected the
                    // index is -1 and the id becomes 0.
                    val selectedIndex = ot.optionValues.indexOfLast { it.selected }
                    val selectedValueId = if (selectedIndex >= 0) { ot.optionValues[selectedIndex].valueId } else { 0 }
                    updateOptions.add(UpdateProductOptionItem(
                        ot.optionId,
                        selectedValueId
                    ))
                }
            }
        }
        // Returns a read-only copy of the list built here.
        return updateOptions.toList()
    }

    /**
     * --------------------------------------------------------------------------
     * 组合功能
     * --------------------------------------------------------------------------
     * 更新组合中某一商品的详情，并用返回的数据刷新本地组合列表
     */
    private fun updateComboProductDetail(comboId: Int, productId: Int, childProductId: Int, updateOptions: List<UpdateProductOptionItem>) {
        // childProductId is not checked, so zero or a negative value is passed through to the
        // request as given.
        if (comboId > 0 && productId > 0) {
            viewModelScope.launch {
                try {
                    //找到要更新的组合
                    val comboDetail = combosListStates.first { it.comboId == comboId }

                    // The request lists every product in the combo, not just the edited one: the
                    // edited product uses the passed child id and options, the rest are rebuilt
                    // from their current state through optionsToUpdateOptionsList, and each gets 1
                    // as its last argument.
                    val updateDetailRequests = mutableListOf<UpdateProductDetailRequest>()
                    for (p in comboDetail.comboProducts) {
                        if (p.productId == productId) {
                            updateDetailRequests.add(UpdateProductDetailRequest(
                                productId,
                                childProductId,
                                updateOptions,
                                1
                            ))
                        } else {
                            updateDetailRequests.add(UpdateProductDetailRequest(
                                p.productId,
                                p.childProductId,
                                optionsToUpdateOptionsList(p.options),
                                1
                            ))
                        }
                    }

                    // A combo with no products produces no request and leaves the loading state
                    // untouched.
                    if (updateDetailRequests.isNotEmpty()) {
                        val updateComboRequest = UpdateComboRequest(
                            comboId,
                            updateDetailRequests
                        )

                        val response = ProductRepository.updateCombo(updateComboRequest)
                            .onStart { combosViewStates = combosViewStates.copy(isLoading = true) }
                            .commonCatch(showMessage) {
                                    combosViewStates = combosViewStates.copy(isLoading = false)
                                }

                        // 收集返回更新后的 Master Data
                        response.collect{ response ->
                            if (response.status == 100) {
                                // Looks the combo up by the id in the response; if it is not in
                                // the list, first() throws and the surrounding try ends the
                                // update.
                                var isUpdatedCombo = combosListStates.first { it.comboId == response.comboId }
                                // The combo and its products are changed in place on the existing
                                // objects instead of replacing list elements.
                                isUpdatedCombo.sellingStatus = response.sellingStatus
                                for (uc in response.comboProducts) {
                                    // For the edited product the child id, type, sku, name,
                                    // selling data and options are all copied from the response;
                                    // the other products only take new selling data and options.
                                    if (uc.productId == productId) {
                                        var ui = isUpdatedCombo.comboProducts.first { it.productId == uc.productId }
                                        ui.childProductId = uc.childProductId
                                        ui.productType = uc.productType
                                        ui.productSku = uc.productSku
                                        ui.productName = uc.productName
                                        ui.sellingData = uc.sellingData
                                        ui.options = uc.options
                                    } else {
                                        var ui = isUpdatedCombo.comboProducts.first { it.productId == uc.productId }
                                        ui.sellingData = uc.sellingData
                                        ui.options = uc.options
                                    }
                                }
                            }
                            // Clears loading for every emission, including responses whose status
                            // is not 100.
                            combosViewStates = combosViewStates.copy(isLoading = false)
                        }//收集更新后 Master Data 结束
                    }
                } catch (e: Exception) {
                }
            }
        }
    }//updateComboProductDetail end


    /**-----------------------------------------------------------------------------------------
     * 购物车功能
     * ----------------------------------------------------------------------------------------
     * 加入组合到购物车
     * 将组合内的所有商品加入购物车
     *
     */
    private fun addComboToCart(comboId: Int, comboQty: Int = 1) {
        // Without a login no cart request is made; the UI is only asked to navigate to "login".
        if (!MicApplication.globalLoginState) {
            viewModelScope.launch { navTo("login", false) }
        } else {
            viewModelScope.launch {
                try {
                    // first() throws NoSuchElementException when the combo is absent or its
                    // sellingStatus is not 1; the catch below shows the network error message.
                    var isAddingCombo = combosListStates.first { it.comboId == comboId && it.sellingStatus == 1 }
                    //组合出售
                    val ap = mutableListOf<AddToCartProduct>()
                    // One cart entry per combo product, each tagged with comboId and comboQty; the
                    // first argument prefers the child product id, so childProductId 0 with
                    // productId 42 sends 42.
                    for (p in isAddingCombo.comboProducts) {
                        ap.add(
                            AddToCartProduct(
                                if (p.childProductId > 0) p.childProductId else p.productId,
                                p.productId,
                                comboId,
                                0,
                                comboQty,
                                ""
                            )
                        )
                    }
                    // All entries go in one request, so the whole combo is added by a single call.
                    val addToCartRequest = AddToCartRequest(
                        1,
                        ap
                    )

                    // The add-to-cart flow raises the loading flag on start and reports failures
                    // through showMessage.
                    val response = CartRepository.addToCart(addToCartRequest)
                        .onStart { combosViewStates = combosViewStates.copy(isLoading = true) }
                        .commonCatch(showMessage) {
                                combosViewStates = combosViewStates.copy(isLoading = false)
                            }

                    //收集加入购物车的结果
                    response.collect{ response ->
                        combosViewStates = combosViewStates.copy(isLoading = false)

                        // After each add, a second request fetches the cart count; negative counts
                        // are ignored, and the count is written both to the global value, which
                        // new CombosViewStates instances take as their default, and to the current
                        // state.
                        CartRepository.getShoppingCartProductsNum().collect { num ->
                            if (num.cartProductsNum >= 0) {
                                MicApplication.globalShoppingCartSumNum = num.cartProductsNum
                                combosViewStates = combosViewStates.copy(cartSumNum = num.cartProductsNum)
                            }
                        }

                        // The resource is formatted with a literal "%s", leaving a placeholder
                        // that String.format then fills with the number of products the response
                        // says were added.
                        showMessage(String.format(
                            MicApplication.context.getString(R.string.text_add_products_to_cart, "%s"),
                            response.addToCartProductsNum.toString()
                        ))
                        // Google Analytics 计入 添加产品到购物车 事件
                        val addProduct = listOf(
                            AnalyticsProductItem(
                                isAddingCombo.comboId.toString(),
                                "combo ${isAddingCombo.comboId}",
                                isAddingCombo.comboProductsSalePrice,
                                comboQty.toLong(),
                                isAddingCombo.comboDiscount,
                                MicApplication.globalCurrency
                            )
                        )
                        // Records the add as one analytics item named "combo <id>" with the
                        // combo's sale price, discount, quantity and the global currency.
                        GoogleAnalyticsUtil.addToCart(addProduct)
                    }
                } catch (e: Exception) {
                    // Cancellation is rethrown so that clearing the view model does not show the
                    // network error message.
                    if (e is CancellationException) throw e
                    // Any other exception, including first() finding no combo with that id and
                    // sellingStatus 1, clears loading and shows the network error text.
                    combosViewStates = combosViewStates.copy(isLoading = false)
                    showMessage(MicApplication.context.getString(R.string.network_error))
                }
            }
        }
    }//addComboToCart end
}
