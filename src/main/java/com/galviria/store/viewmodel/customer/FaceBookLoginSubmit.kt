/*
 * Sends Facebook login data through CustomerRepository's flow, setting isLoading when collection
 * starts and clearing it before each response goes to resolveLoginResponse.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.FacebookLoginRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal suspend fun LoginOrRegisterViewModel.`runFaceBookLogin`(submitData: FacebookLoginRequest) {
        CustomerRepository.submitFacebookLoginData(submitData).onStart {
            loginOrRegisterStates =
                loginOrRegisterStates.copy(isLoading = true)
        }.commonCatch(
            showMessage
        ) {
            // The block passed to commonCatch along with showMessage also clears isLoading, so
            // loading is reset on that path too.
            loginOrRegisterStates =
                loginOrRegisterStates.copy(isLoading = false)
        }.collect {
            loginOrRegisterStates =
                loginOrRegisterStates.copy(isLoading = false)
            resolveLoginResponse(it)
        }
}
