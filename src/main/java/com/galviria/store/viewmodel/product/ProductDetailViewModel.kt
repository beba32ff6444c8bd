package com.galviria.store.viewmodel.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.galviria.store.MicApplication
import com.galviria.store.data.dataSource.MayLikeProductsPagingSource
import com.galviria.store.data.model.product.ProductDetailRequest
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The screen state is built through a chain of copy calls on productDetailViewStates; each copy
 * reads the result of the one before it, so their order matters.
 */
class ProductDetailViewModel() : ViewModel() {

    private fun getProductDetail(productDetailRequest: ProductDetailRequest) {
        viewModelScope.launch {
            ProductRepository.getProductDetail(
                productDetailRequest
            )
                .onStart {
                    // On start, the main progress shows and the may-like progress is cleared,
                    // because that list is only loaded when the product is not found.
                    productDetailViewStates = productDetailViewStates.copy(
                        isProgress = true,
                        isMayLikeProgress = false
                    )
                }.commonCatch(showMessage) {
                    // On failure every progress flag is cleared, so the screen never stays stuck
                    // on a spinner next to the error.
                    productDetailViewStates = productDetailViewStates.copy(
                        isError = true,
                        isProgress = false,
                        isMayLikeProgress = false,
                        errorMessage = it.message
                    )
                }.collect { response ->

                    productDetailViewStates = productDetailViewStates.copy(
                        isProgress = false
                    )
                    // A productId of zero or less is read as "not found": the fields below are
                    // left untouched and the may-like pager is built instead.
                    if (response.productId > 0) {
                        // Quantity is reset to 0 on each load rather than taken from the response.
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
                            timeZone = response.timezone,
                            options = response.options,
                            processTime = response.processTime,
                            shippingTime = response.shippingTime,
                            sellingData = response.sellingData,
                            shippingCountryItem = response.shippingCountryItem,
                            shipToCountryIsoCode2 = response.shipToCountryIsoCode2,
                            favoritesSum = response.favoritesSum,
                            addedToFavorites = response.addedToFavorites,
                            quantity = 0,
                            merchantId = response.extendTextData
                        )

                        // The preorder fields are copied only when isPreorder is positive, so a
                        // regular product keeps whatever preorder values the state already held.
                        if (response.isPreorder > 0) {
                            productDetailViewStates = productDetailViewStates.copy(
                                preorderMin = response.preorderMin,
                                preorderMax = response.preorderMax,
                                preorderOrderQty = response.preorderOrdersProductsQty,
                                preorderLeftQty = response.preorderLeftQty,
                                preorderPriceRule = response.preorderPriceRule,
                                preorderStart = response.preorderStart,
                                preorderEnd = response.preorderEnd,
                                preorderTimeLeft = response.preorderTimeLeft,
                                preorderDes2 = response.preorderDescription2,
                                releaseDate1 = response.releaseDate1,
                                releaseDate2 = response.releaseDate2,
                                releaseDate3 = response.releaseDate,
                                preorderTips1 = response.preorderTips1,
                                preorderTips2 = response.preorderTips2
                            )
                            // Values of isPreorder other than 1 and 2 still copy the preorder
                            // fields above but start no countdown.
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
                            productDetailViewStates = productDetailViewStates.copy(
                                isHideView = true
                            )
                        }
                        // Empty or blank fields in the response never overwrite the state, so a
                        // previous image, description or related list stays in place.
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
                        // The referer code is appended as a query string, which assumes webUrl
                        // carries no query of its own, or the URL gets a second "?".
                        productDetailViewStates = if (MicApplication.globalCustomerRefererCode.isNotBlank()) {
                            productDetailViewStates.copy(webUrl = response.webUrl + "?user=" + MicApplication.globalCustomerRefererCode)
                        } else {
                            productDetailViewStates.copy(webUrl = response.webUrl)
                        }
                        // The event is sent from the updated state; when the product name is
                        // blank, the SKU is sent as the item name.
                        GoogleAnalyticsUtil.viewItem(
                            productDetailViewStates.productSku,
                            productDetailViewStates.productName.ifBlank { productDetailViewStates.productSku },
                            productDetailViewStates.isPreorder
                        )
                    } else {
                        // show view when product not found
                        productDetailViewStates = productDetailViewStates.copy(
                            isProductNotFound = true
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
     * Errors are handed to showMessage and the state is left unchanged, and a response whose
     * productId is not positive is ignored.
     */
    private fun getProductReviews(productId: Int) {
        viewModelScope.launch {
            ProductRepository.getProductReviews(
                productId
            )
                .commonCatch(showMessage) {
                }.collect { response ->
                    if (response.productId > 0) {
                        // The count and the rate are set in two copies one after the other, so
                        // they change together with no other step in between.
                        productDetailViewStates = productDetailViewStates.copy(
                            reviewCount = response.reviewTimes
                        )
                        productDetailViewStates = productDetailViewStates.copy(
                            averageRate = response.averageRate
                        )
                        // An empty reviews list keeps the earlier list instead of clearing it.
                        if (response.reviews.isNotEmpty()) {
                            productDetailViewStates =
                                productDetailViewStates.copy(reviewsList = response.reviews)
                        }
                    }
                }
        }
    }
}
