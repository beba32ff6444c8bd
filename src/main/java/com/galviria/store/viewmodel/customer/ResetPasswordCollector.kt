/*
 * Collects password reset responses and calls the view model's success transition only when the
 * response reports a reset result of true; a false result changes nothing here.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.ResetPasswordWithVerificationCodeResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ResetPasswordCollector (private val viewModel: AccountSecurityViewModel): FlowCollector<ResetPasswordWithVerificationCodeResponse> {
    override suspend fun emit(response: ResetPasswordWithVerificationCodeResponse) {
        if (response.resetResult)
            viewModel.toResetPasswordSuccessful ()
    }
}
