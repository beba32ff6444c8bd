package com.galviria.store.ui.page.combo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.data.model.product.ComboProductsItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.common.DropDownMenu

/**
 * Renders one option's dropdown for a product inside a combo. Index picks the entry in
 * updateOptions that this option writes to.
 */
class ComboOptionDropDown (
    private val option :OptionsItem,
    private val selectedOptionValue:Int,
    private val optionsList:List<DropDownMenuOption<Int>>,
    private val updateOptions:List<UpdateProductOptionItem>,
    private val index:Int,
    private val comboOptionClick:(Int, Int, Int, List<UpdateProductOptionItem>) -> Unit,
    private val combo:CombosItem,
    private val product:ComboProductsItem,
    ) :Function2<Composer ,Int ,Unit>{
    override fun invoke(composer: Composer, p1: Int) {
        // Composes unless the flags mark the call unchanged and the composer is skipping.
        if (p1 and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1359128196,
                    p1,
                    -1,
                    "com.galviria.store.ui.page.combo.ComboItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Combos.kt:419)"
                )
            }
            DropDownMenu(
                title = option.optionName,
                titleColor = Color.Black,
                menuIconColor = Color.Black,
                titleBackgroundColor = Color.White,
                menuOptions = optionsList,
                defaultOption = selectedOptionValue,
                onItemClick = { selectedOptionID ->
                    // Falls back to 0 when the chosen value has no SKU product
                    val selectedOptionSkuId =
                        option.optionValues.find { it?.valueId == selectedOptionID }?.skuProductId
                            ?: 0
                    updateOptions[index].optionValueId = selectedOptionID!!
                    comboOptionClick(combo.comboId, product.productId, selectedOptionSkuId!!, updateOptions)
                },
            )
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
