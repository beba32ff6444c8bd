/*
 * Routes an email-existence check to the next step, or shows the server message on failure, then
 * always clears loading and stores the email's verification flag.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.CheckEmailExistResponse
import kotlinx.coroutines.flow.FlowCollector

class EnterEmailContinueCollector(private val viewModel: LoginOrRegisterViewModel):
    FlowCollector<CheckEmailExistResponse> {

    override suspend fun emit(value: CheckEmailExistResponse) {
        if (value.status > 0) {
            // A checkResult of 0 leads to registration; any other value, such as 1, leads to
            // login.
            if (value.checkResult == 0) {
                viewModel.toRegisterWithVerificationCode()
            } else {
                viewModel.toLoginWithVerificationCode()
            }
        } else {
            viewModel.showMessage(value.message)
        }
        viewModel.loginOrRegisterStates = viewModel.loginOrRegisterStates.copy(
            isLoading = false,
            emailIsVerified = value.isVerified
        )
    }

}
