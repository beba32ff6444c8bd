/*
 * Applies a combo update response to the matching entry in viewModel.combosStates. On status 100
 * it finds the combo by comboId. Each of its products that the response also lists takes the new
 * sellingData and options, and the product whose id equals productId also takes child id, type,
 * SKU and name. The combo is then replaced by a copy carrying the response's sellingStatus, and
 * loading is cleared whatever the status.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.ComboProductsItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.UpdateComboResponse
import com.galviria.store.util.updateElement

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateComboResponseCollector(
    private val viewModel: ProductDetailViewModel,
    private val productId: Int
) : FlowCollector<UpdateComboResponse> {

    override suspend fun emit(response: UpdateComboResponse) {

        if (response.status == 100) {


            val comboItem: CombosItem? =
                viewModel.combosStates.firstOrNull { it.comboId == response.comboId }

            try {
                // The predicate picks the combo by id and the transform returns its replacement.
                // Products are changed in place, so the copy keeps the same, already updated list.
                viewModel.combosStates.updateElement(
                    { it.comboId == response.comboId },
                    { comboItemForUpdate: CombosItem ->

                        comboItemForUpdate.comboProducts.forEach { product: ComboProductsItem ->

                            val response: ComboProductsItem? =
                                response.comboProducts.firstOrNull { it.productId == product.productId }

                            if (response != null) {
                                // Only the product this collector was built for takes the identity
                                // fields. With productId 7, product 7 gets a new SKU and name,
                                // while product 8 in the same combo gets only sellingData and
                                // options.
                                if (product.productId == productId) {
                                    product.childProductId = response.childProductId
                                    product.productType = response.productType
                                    product.productSku = response.productSku
                                    product.productName = response.productName
                                    product.sellingData = response.sellingData
                                    product.options = response.options

                                } else {
                                    product.sellingData = response.sellingData
                                    product.options = response.options
                                }
                            }
                        }

                        comboItemForUpdate.copy(
                            sellingStatus = response.sellingStatus,
                            comboProducts = comboItemForUpdate.comboProducts
                        )

                    })
            } catch (_: Exception) {
            }
        }

        viewModel.productDetailViewStates =
            viewModel.productDetailViewStates.copy(isLoading = false)
    }
}
