/*
 * Error hook for the email check that only sets isLoading back to false, copying the current state
 * and ignoring both the collector and throwable.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CheckEmailExistResponse
import kotlinx.coroutines.flow.FlowCollector

class EnterEmailContinueOnError(private val viewModel: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<CheckEmailExistResponse>, e: Throwable) {
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = false
        )
    }

}
