/*
 * Folds each product detail update from a flow into the view model's productDetailViewStates
 * through a chain of immutable copy calls. Each copy reads the state written by the one before it,
 * so later steps see the new product values. The out-of-stock flag is computed from the freshly
 * copied product type and selling data. Loading is switched off at the end whatever the response
 * status.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.UpdateProductDetailResponse
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailUpdateCollector(private val viewModel: ProductDetailViewModel) :
    FlowCollector<UpdateProductDetailResponse> {
    override suspend fun emit(value: UpdateProductDetailResponse) {
        // Product fields are replaced only when status equals 100. Any other status keeps the
        // previous product data.
        if (value.status == 100) {
            viewModel.productDetailViewStates =
                viewModel.productDetailViewStates.copy(
                    productType = value.productData.productType,
                    productSku = value.productData.productSku,
                    productName = value.productData.productName,
                    currencySymbol = value.productData.currencySymbol,
                    msrpPrice = value.productData.msrpPrice,
                    msrpPriceText = value.productData.msrpPriceText,
                    salePrice = value.productData.salePrice,
                    salePriceText = value.productData.salePriceText,
                    priceTips = value.productData.priceTips,
                    yourSave = value.productData.yourSave,
                    yourSaveText = value.productData.yourSaveText,
                    discount = value.productData.discount,
                    discountOff = value.productData.discountOff,
                    options = value.productData.options,
                    sellingData = value.productData.sellingData,
                    qty = value.productData.qty,
                    childProductId = value.productData.childProductId,
                    extendTextData = value.productData.extendTextData,
                )
            // This runs after the first copy, so it tests the new values. productType -1 with
            // sellingStatus 0 gives true, and any other pair gives false.
            viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
                outOfStock = (viewModel.productDetailViewStates.productType == -1) && (viewModel.productDetailViewStates.sellingData.sellingStatus == 0)
            )
            // A blank shippingTime keeps the earlier processTime and shippingTime instead of
            // overwriting them.
            if (value.productData.shippingTime.isNotBlank() && value.productData.shippingTime.isNotBlank()) {
                viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
                    processTime = value.productData.processTime,
                    shippingTime = value.productData.shippingTime,
                )
            }
        }
        // This sits outside the status check, so a response with any status still clears the
        // loading indicator.
        viewModel.productDetailViewStates = viewModel.productDetailViewStates.copy(
            isLoading = false
        )
    }
}
