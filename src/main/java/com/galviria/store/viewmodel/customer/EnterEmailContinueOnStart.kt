/*
 * Start hook for the email check that sets isLoading to true by copying the view model's state;
 * its collector argument is not used.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CheckEmailExistResponse
import kotlinx.coroutines.flow.FlowCollector

class EnterEmailContinueOnStart(private val viewModel: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<CheckEmailExistResponse>) {
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = true
        )
    }

}
