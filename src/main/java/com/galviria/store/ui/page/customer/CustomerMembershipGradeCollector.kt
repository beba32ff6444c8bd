/*
 * Forwards each grade index from an Int flow into the membership view model as an
 * UpdateCurrentGradeIndex action.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.viewmodel.customer.CustomerMembershipViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集当前等级索引，并将其分发给[CustomerMembershipViewModel]。
 */
internal class CustomerMembershipGradeCollector(
    private val viewModel: CustomerMembershipViewModel
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Every value is dispatched as-is, with no range or duplicate check done here.
        viewModel.dispatch(
            action = CustomerMembershipViewModel.CustomerMembershipViewAction.UpdateCurrentGradeIndex(
                grade = value
            )
        )
    }

}
