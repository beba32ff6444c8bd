/*
 * Marks the start of a Facebook login by setting isLoading to true; copy keeps every other field
 * of the shared state unchanged.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.LoginResponse

import kotlinx.coroutines.flow.FlowCollector

class FaceBookLoginOnStart(private val model: LoginOrRegisterViewModel) {

    suspend operator fun invoke(collector: FlowCollector<LoginResponse>) {
        model.loginOrRegisterStates = model.loginOrRegisterStates.copy(
            isLoading = true
        )
    }
}
