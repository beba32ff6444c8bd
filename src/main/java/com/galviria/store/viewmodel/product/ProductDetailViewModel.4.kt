package com.galviria.store.viewmodel.product

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.cart.AddToCartProduct
import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ProductDetailViewModel : ViewModel() {
    var combosStates = mutableStateListOf<CombosItem>()

    var changedListStates = mutableStateListOf<FavoriteItem>()

    private val showMessage: (suspend (String) -> Unit) = {}
    private val navTo: (suspend (String) -> Unit) = {}


    /**
     * comboQty is applied to every product in the combo. Each part gets the same quantity.
     */
    private fun addComboToCart(comboId: Int, comboQty: Int) {
        if (MicApplication.globalLoginState) {
            viewModelScope.launch {
                // first throws if no combo has this id with sellingStatus 1. The exception is
                // raised inside the launched coroutine, not at the caller.
                val selectedCombo =
                    combosStates.first { it.comboId == comboId && it.sellingStatus == 1 }

                val addToCartProducts = selectedCombo.comboProducts.map { product ->
                    // A combo part with a chosen variant is added by its child product id
                    val actualProductId =
                        if (product.childProductId > 0) product.childProductId else product.productId
                    AddToCartProduct(
                        productId = actualProductId,
                        realProductId = product.productId,
                        comboId = comboId,
                        quantity = comboQty,
                        remark = ""
                    )
                }

                commonCatch(
                    dataFlow = CartRepository.addToCart(
                        AddToCartRequest(1, addToCartProducts)
                    ).onStart {

                    },
                    onError = showMessage,
                    block = {

                    }).collect {

                }
            }
        } else {
            // navTo is suspend, so it has to run inside a coroutine even though nothing else is
            // awaited.
            viewModelScope.launch {
                navTo("login")
            }
        }
    }

    private fun addToFavoritesToggle() {
        // No product is loaded yet while productId is not positive, so the toggle does nothing.
        if (productDetailViewStates.productId > 0) {
            viewModelScope.launch {
                if (MicApplication.globalLoginState) {
                    if (productDetailViewStates.addedToFavorites) {
                        // The count and flag flip before the request is sent, so the screen
                        // changes at once. Nothing here reverts them if the request fails. Only
                        // showMessage is called.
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

                    // The request is built after the copy above, so it reads the productId from
                    // the updated state. The copy does not change that id.
                    commonCatch(
                        dataFlow = FavoriteRepository.addToFavorites(
                            AddToFavoritesRequest(productId = productDetailViewStates.productId)
                        ),
                        onError = showMessage,
                        block = {
                        },
                    ).collect {
                    }
                } else {
                    navTo("login")
                }
            }
        }
    }

    //toggle favorite in products list
    private fun addToFavoritesToggleInList(data: FavoriteItem) {
        // Items whose productId is zero or negative are ignored, with no login redirect and no
        // request.
        if (data.productId > 0) {
            viewModelScope.launch {
                if (MicApplication.globalLoginState) {
                    // Each product id appears at most once in changedListStates. A later toggle of
                    // the same product replaces the earlier entry instead of adding a second one.
                    val old = changedListStates.firstOrNull { it.productId == data.productId }
                    if (old != null) {
                        // indexOf finds old by equality. The same element was just matched by
                        // firstOrNull, so the index is never -1.
                        changedListStates[changedListStates.indexOf(old)] = data
                    } else {
                        changedListStates.add(data)
                    }

                    commonCatch(
                        dataFlow = FavoriteRepository.addToFavorites(
                            AddToFavoritesRequest(productId = data.productId)
                        ),
                        onError = showMessage,
                        block = {
                        },
                    ).collect {

                    }
                } else {
                    navTo("login")
                }
            }
        }
    }

    fun flashSaleCountDown() {
        if (productDetailViewStates.preorderTimeLeft > 0) {
            viewModelScope.launch {
                // The countdown range is read once when the loop starts, so with 3 seconds left it
                // shows 3, 2, 1 and 0, then stops after the 0 tick.
                for (sec in productDetailViewStates.preorderTimeLeft downTo 0) {
                    productDetailViewStates = productDetailViewStates.copy(
                        preorderCountDown = TimeFormatUtil.formatSecondsToHis(sec),
                        preorderTimeLeft = sec
                    )
                    // The delay comes before the zero check, so the reload runs one second after 0
                    // is shown.
                    delay(1000L)
                    // When a preorder countdown ends, reload the product to get its new state
                    if (sec == 0 && productDetailViewStates.isPreorder == 2) {
                        getProductDetail(productDetailViewStates.productId)
                    }
                }
            }
        }
    }
}
