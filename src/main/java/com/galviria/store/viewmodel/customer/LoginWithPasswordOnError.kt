package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LoginResponse
import kotlinx.coroutines.flow.FlowCollector

class LoginWithPasswordOnError(private val viewModel: LoginOrRegisterViewModel) {

    /**
     * Resets the in-progress flag only; commonCatch has already shown the error's message.
     */
    suspend operator fun invoke(collector: FlowCollector<LoginResponse>, e: Throwable) {
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = false
        )
    }

}
