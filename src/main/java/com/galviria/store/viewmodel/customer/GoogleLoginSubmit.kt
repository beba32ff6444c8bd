/*
 * Wraps a Google ID token in a GoogleLoginRequest and submits it through CustomerRepository,
 * setting isLoading in onStart and clearing it in the commonCatch block and on each response.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.GoogleLoginRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal suspend fun LoginOrRegisterViewModel.`runGoogleLogin`(idToken: String) {
    val submitData = GoogleLoginRequest(
        idToken
    )
    CustomerRepository.submitGoogleLoginData(submitData).onStart {
        loginOrRegisterStates =
            loginOrRegisterStates.copy(isLoading = true)
    }.commonCatch(
        showMessage
    ) {
        loginOrRegisterStates =
            loginOrRegisterStates.copy(isLoading = false)
    }.collect {
        // Every collected response clears isLoading before resolveLoginResponse handles it.
        loginOrRegisterStates =
            loginOrRegisterStates.copy(isLoading = false)
        resolveLoginResponse(it)
    }
}
