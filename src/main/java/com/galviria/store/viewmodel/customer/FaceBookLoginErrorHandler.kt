/*
 * Handles a failed Facebook login by setting isLoading back to false in the view model's shared
 * login-or-register state, whatever the error is.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LoginResponse

import kotlinx.coroutines.flow.FlowCollector

class FaceBookLoginErrorHandler(private val model: LoginOrRegisterViewModel) {

    suspend operator fun invoke(
        collector: FlowCollector<LoginResponse>,
        e: Throwable
    ) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = false
        )
    }
}
