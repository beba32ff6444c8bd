package com.galviria.store.viewmodel.product

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.UpdateComboRequest
import com.galviria.store.data.model.product.UpdateProductDetailRequest
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProductDetailViewModel : ViewModel() {

    var combosStates: SnapshotStateList<CombosItem> = mutableStateListOf()
        private set

    private fun closeImageBrowserScreen() {
        // Three separate copies, each read after the previous set, so all three changes are kept;
        // copying one stale snapshot three times would drop the earlier ones.
        setProductDetailViewStates(productDetailViewStates.copy(showProductImageBrowse = false))
        setProductDetailViewStates(
            productDetailViewStates.copy(
                productImageBrowseList = listOf()
            )
        )
        setProductDetailViewStates(productDetailViewStates.copy(productImageBrowseIndex = 0))
    }

    private fun updateProductDetail(childProductId: Int, updateOptions: List<UpdateProductOptionItem>) {
        viewModelScope.launch {
            val product = UpdateProductDetailRequest(
                productId = productDetailViewStates.productId,
                childProductId = childProductId,
                options = updateOptions,
                qty = productDetailViewStates.qty
            )
            ProductRepository.updateProductDetail(
                product = product
            ).onStart {
                setProductDetailViewStates(productDetailViewStates.copy(
                    loadingMessage = "Please wait ...",
                    appLoading = true
                ))
            } . commonCatch(showMessage) {
                setProductDetailViewStates(productDetailViewStates.copy(
                    loadingMessage = "",
                    appLoading = false
                ))
            }.collect {
                // An empty product list means the chosen options have no match: price is cleared
                // and the error is shown instead of keeping the old price.
                if (it.requestObjects.product.isNotEmpty()) {
                    setProductDetailViewStates(productDetailViewStates.copy(
                        price = it.assignPrice(),
                        deliveryDate = it.assignDeliveryDate(),
                        loadingMessage = "",
                        appLoading = false,
                        error = ""
                    ))
                } else {
                    setProductDetailViewStates(productDetailViewStates.copy(
                        price = null,
                        deliveryDate = "",
                        loadingMessage = "",
                        appLoading = false,
                        error = "Options Unavailable"
                    ))
                }
            }
        }
    }

    private fun updateComboProductDetail(comboId: Int, productId: Int, childProductId: Int, updateOptions: List<UpdateProductOptionItem>) {
        // Non-positive ids stop here, before any coroutine is started or request built.
        if (comboId <= 0 || productId <= 0) return
        viewModelScope.launch {
            // first throws NoSuchElementException when combosStates has no entry with this
            // comboId; the launch then fails instead of sending a request.
            val selectedCombo = combosStates.first { item -> item.comboId == comboId }
            val requestProducts = selectedCombo.comboProducts.map { comboProduct ->
                when (comboProduct.productId) {
                    // Only the product being changed takes the new child id and options; every
                    // other combo product resends its current selection, so the request always
                    // describes the whole combo at quantity 1 each.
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
            // A combo with no products would send an empty request, so nothing is sent.
            if (requestProducts.isEmpty()) return@launch
            val updateComboRequest = UpdateComboRequest(
                comboId = comboId,
                products = requestProducts
            )
            ProductRepository.updateCombo(
                combo = updateComboRequest
            ).onStart {
                setProductDetailViewStates(productDetailViewStates.copy(
                    loadingMessage = "Please wait ...",
                    appLoading = true
                ))
            }.commonCatch(showMessage) {
                setProductDetailViewStates(productDetailViewStates.copy(
                    loadingMessage = "",
                    appLoading = false
                ))
            }.collect { response ->
                if (response.requestObjects.combos.isNotEmpty()) {
                    setProductDetailViewStates(productDetailViewStates.copy(
                        combos = productDetailViewStates.combos.map {
                            when (it.comboId) {
                                // Only the first combo in the response is applied; combos in the
                                // state with any other id are kept unchanged.
                                response.requestObjects.combos[0].comboId -> it.copy(
                                    comboSellingData = response.requestObjects.combos[0].assignComboSellingPrice(),
                                    comboProducts = it.comboProducts.map { comboProduct ->
                                        if (comboProduct.productId == productId) {
                                            comboProduct.copy(
                                                options = comboProduct.options.map { option ->
                                                    option.copy(
                                                        optionValues = option.optionValues.map { optionValue ->
                                                           if (optionValue.selected) {
                                                               // Every selected value of the changed product gets
                                                               // the response's first product final price as its
                                                               // amount, or 0 when the response carries no product.
                                                               optionValue.copy(
                                                                   amount = if (response.requestObjects.product.isNotEmpty()) response.requestObjects.product[0].price.finalPrice else 0
                                                               )
                                                           } else optionValue
                                                        }
                                                    )
                                                }
                                            )
                                        } else comboProduct
                                    }
                                )
                                else -> it
                            }
                        }.toMutableStateList()
                        , error = ""
                        , loadingMessage = ""
                        , appLoading = false
                    ))
                }
            }
        }
    }

    /**
     * Loading is turned on before the route is emitted so the screen shows it while navigation
     * happens.
     */
    private val navTo: suspend (route: String) -> Unit = { route ->
        setProductDetailViewStates(productDetailViewStates.copy(
            appLoading = true
        ))
        _navTo.emit(route)
    }

    // One entry per option that has values: the last selected value id, or 0 when none is selected
    private fun List<OptionsItem>.optionsToUpdateOptionsList(): List<UpdateProductOptionItem> {
        val updateOptions = mutableListOf<UpdateProductOptionItem>()
        // Empty input and options with no values both produce no entries, so the result may be
        // shorter than the option list.
        if (this.isNotEmpty()) {
            this.forEach { item ->
                if (item.optionValues.isNotEmpty()) {
                    // lastIndexOf picks the last selected value when several are flagged, e.g.
                    // flags [true, false, true] give index 2; no selection gives -1 and a valueId
                    // of 0.
                    val selectedOption = item.optionValues.map { item2 -> item2.selected }.lastIndexOf(true).let {
                        if (it >= 0) item.optionValues[it].valueId
                        else 0
                    }
                    updateOptions.add(
                        UpdateProductOptionItem(
                            optionId = item.optionId,
                            valueId = selectedOption
                        )
                    )
                }
            }
        }
        // A read-only copy is returned so callers cannot add to the builder list.
        return updateOptions.toList()
    }

    /**
     * Public so the screen and the flow catch handlers share one path that shows an error and
     * stops loading.
     */
    val showMessage: suspend (String) -> Unit = { message ->
        setProductDetailViewStates(productDetailViewStates.copy(
            error = message,
            appLoading = false
        ))
    }

    private fun increaseQty() {
        (productDetailViewStates.qty + 1).let {
            // Quantity is capped at 99; at the cap nothing changes and no price request is sent.
            if (it < 100) {
                setProductDetailViewStates(productDetailViewStates.copy(
                    qty = it
                ))
                // The new qty must be stored first, because updateProductDetail reads qty from the
                // state when it builds the request.
                updateProductDetail(
                    productDetailViewStates.childProductId,
                    productDetailViewStates.options.optionsToUpdateOptionsList()
                )
            }
        }
    }

    private fun reduceQty() {
        (productDetailViewStates.qty - 1).let {
            // Quantity never drops below 1; at 1 the tap is ignored.
            if (it >= 1) {
                setProductDetailViewStates(productDetailViewStates.copy(
                    qty = it
                ))
                updateProductDetail(
                    productDetailViewStates.childProductId,
                    productDetailViewStates.options.optionsToUpdateOptionsList()
                )
            }
        }
    }

    private fun showDescriptionToggle() = setProductDetailViewStates(productDetailViewStates.copy(
        showDescription = !productDetailViewStates.showDescription
    ))

    private fun showProductDetailToggle() {
        setProductDetailViewStates(productDetailViewStates.copy(
            showProductDetail = !productDetailViewStates.showProductDetail
        ))
    }

    private fun showComboProductsToggle() {
        setProductDetailViewStates(productDetailViewStates.copy(
            showComboProducts = !productDetailViewStates.showComboProducts
        ))
    }

    private fun showReviewsScreenToggle() = setProductDetailViewStates(productDetailViewStates.copy(
        showReviewsScreen = !productDetailViewStates.showReviewsScreen
    ))

    private fun showMoreComboProductsToggle() {
        setProductDetailViewStates(productDetailViewStates.copy(
            showMoreComboProducts = !productDetailViewStates.showMoreComboProducts
        ))
    }

    private fun addProductToCart() {
        // Signed-out users are sent to login and nothing is added to the cart.
        if (!MicApplication.globalLoginState) {
            viewModelScope.launch {
                navTo("login")
            }
        } else if (productDetailViewStates.sellingData.sellingStatus == 1) {
            val addToCartRequest = AddToCartRequest(
                productType = 1,
                products = listOf(
                    AddToCartProduct(
                        childProductId = when (productDetailViewStates.childProductId > 0) {
                            // A product without a child variant (id 0 or less) is sent with its
                            // own productId as the child id.
                            true -> productDetailViewStates.childProductId
                            else -> productDetailViewStates.productId
                        },
                        finalAmount = 0,
                        productId = productDetailViewStates.productId,
                        qty = productDetailViewStates.qty
                    )
                )
            )
            viewModelScope.launch {
                addProductToCartRequest(
                    addToCartRequest = addToCartRequest
                )
            }
        }
    }
}
