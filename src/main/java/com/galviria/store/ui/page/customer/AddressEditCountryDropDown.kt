/*
 * Both pickers render a DropDownMenuWithFilter with the same fixed styling and turn a pick into a
 * view-model action instead of holding any selection themselves. The country picker is a class
 * that captures its selected value, options and view model at construction and draws through its
 * invoke operator; the zone picker is a plain composable that reads the selection from
 * states.zoneId. In both, the value shown as selected is whatever the caller passes in, so it
 * changes only when the caller recomposes with newer values.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galviria.store.data.model.common.DropDownMenuOption
import com.galviria.store.ui.common.DropDownMenuWithFilter
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.viewmodel.customer.AddressEditViewModel

/**
 * Holds the inputs for one composition pass; AddressEditItemContent creates a new instance each
 * time it composes and calls invoke right away.
 */
class AddressEditCountryDropDown(
    private val selectedOptionValue: Int,
    private val optionsList: List<DropDownMenuOption<Int>>,
    private val viewModel: AddressEditViewModel,
) {

    /**
     * optionClick is remembered per viewModel, so recompositions pass the same lambda instance
     * unless the view model changes.
     */
    @Composable
    operator fun invoke() {
        DropDownMenuWithFilter(
            label = "",
            height = 50,
            fontSize = 16,
            fontColor = FontColor,
            backgroundColor = Gray100,
            position = "start",
            defaultValue = selectedOptionValue,
            optionsList = optionsList,

            optionClick = remember(viewModel) {
                { countryId ->
                    viewModel.dispatch(
                        AddressEditViewModel.AddressesEditViewAction.SetCountryOptionValue(
                            countryId
                        )
                    )
                }
            },

            )
    }

}

// The state (zone) picker of the address form; a pick dispatches SetZoneOptionValue.
@Composable
fun ZoneContent(
    states: AddressEditViewModel.AddressesEditStates,
    optionsList: List<DropDownMenuOption<Int>>,
    viewModel: AddressEditViewModel,
) {
    // Unlike the country picker, optionClick here is a new lambda on every call, since it is not
    // wrapped in remember.
    DropDownMenuWithFilter(
        label = "",
        height = 50,
        fontSize = 16,
        fontColor = FontColor,
        backgroundColor = Gray100,
        position = "start",
        defaultValue = states.zoneId,
        optionsList = optionsList,
        optionClick = { zoneId: Int ->
            viewModel.dispatch(AddressEditViewModel.AddressesEditViewAction.SetZoneOptionValue(zoneId))
        },
    )
}
