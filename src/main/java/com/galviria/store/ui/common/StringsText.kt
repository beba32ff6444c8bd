/*
 * Builds the option lists for the drop-down menus, pairing a fixed value with a localized label
 * read through stringResource, so each builder can only be called from a composable.
 */
package com.galviria.store.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galviria.store.R
import com.galviria.store.data.model.common.DropDownMenuOption

@Composable
fun menuCategoryProductsListSortBy(): List<DropDownMenuOption<Int>> {
    return listOf(
        DropDownMenuOption(1, stringResource(R.string.menu_alphabetically_ascending)),
        DropDownMenuOption(2, stringResource(R.string.menu_alphabetically_descending)),
        DropDownMenuOption(3, stringResource(R.string.menu_price_ascending)),
        DropDownMenuOption(4, stringResource(R.string.menu_price_descending)),
        DropDownMenuOption(6, stringResource(R.string.menu_newest_items)),
        DropDownMenuOption(7, stringResource(R.string.menu_top_sellers)),
    )
}

@Composable
fun menuOrdersListStatus(): List<DropDownMenuOption<Int>> {
    return listOf(
        DropDownMenuOption(0, stringResource(R.string.menu_all)),
        DropDownMenuOption(100, stringResource(R.string.menu_completed)),
        DropDownMenuOption(99, stringResource(R.string.menu_canceled)),

        )
}

@Composable
fun menuOrdersListRange(): List<DropDownMenuOption<Int>> {
    return listOf(
        DropDownMenuOption(1, stringResource(R.string.menu_this_month)),
        DropDownMenuOption(10, stringResource(R.string.menu_last_3_months)),
        DropDownMenuOption(100, stringResource(R.string.menu_last_6_months)),
        DropDownMenuOption(1000, stringResource(R.string.menu_last_1_year)),
        DropDownMenuOption(9999, stringResource(R.string.menu_all)),
    )
}

@Composable
fun questionTypeList(): List<DropDownMenuOption<String>> {
    return listOf(
        DropDownMenuOption(
            stringResource(R.string.menu_shopping_ordering),
            stringResource(R.string.menu_shopping_ordering)
        ),
        DropDownMenuOption(
            stringResource(R.string.menu_billing),
            stringResource(R.string.menu_billing)
        ),
        DropDownMenuOption(
            stringResource(R.string.menu_shipping),
            stringResource(R.string.menu_shipping)
        ),
        DropDownMenuOption(
            stringResource(R.string.menu_drop_Shipping),
            stringResource(R.string.menu_drop_Shipping)
        ),

        )
}
