/*
 * Shows one product option of a combo as a dropdown and reports each choice upward. On selection
 * it records the chosen value id in the shared updateOptions list at index and looks up that
 * value's SKU product id. It then passes the combo id, product id, SKU id and the whole list to
 * comboOptionClick.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.data.model.product.ComboProductsItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.common.DropDownMenu

class ComboOptionDropDown (
    private val option :OptionsItem,
    private val selectedOptionValue:Int,
    private val optionsList:List<DropDownMenuOption<Int>>,
    private val updateOptions:List<UpdateProductOptionItem>,
    private val index:Int,
    private val comboOptionClick:(Int, Int, Int, List<UpdateProductOptionItem>) -> Unit,
    private val combo:CombosItem,
    private val product:ComboProductsItem,
    ) {
    @Composable
    operator fun invoke() {
            // updateOptions is changed in place, so index must be within its bounds, and
            // selectedOptionID must be non-null or !! throws. For example, picking value 7 whose
            // entry has skuProductId 42 sets updateOptions[index].optionValueId to 7 and calls
            // comboOptionClick(comboId, productId, 42, updateOptions).
            DropDownMenu(
                label = option.optionName,
                fontColor = Color.Black,
                backgroundColor = Color.White,
                optionsList = optionsList,
                defaultValue = selectedOptionValue,
                optionClick = { selectedOptionID ->
                    // Falls back to 0 when the chosen value has no SKU product
                    val selectedOptionSkuId =
                        option.optionValues.find { it?.valueId == selectedOptionID }?.skuProductId
                            ?: 0
                    updateOptions[index].optionValueId = selectedOptionID!!
                    comboOptionClick(combo.comboId, product.productId, selectedOptionSkuId!!, updateOptions)
                },
            )
    }
}
