/*
 * Ends the loading state after reset-password verification fails to complete.
 */
package com.galviria.store.viewmodel.customer

fun LoginOrRegisterViewModel.verifyResetPasswordOnError() {
    loginOrRegisterStates =
        loginOrRegisterStates.copy(isLoading = false)
}
