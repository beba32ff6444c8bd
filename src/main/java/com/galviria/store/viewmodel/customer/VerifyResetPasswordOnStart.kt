/*
 * Marks the login state as loading when reset-password verification begins.
 */
package com.galviria.store.viewmodel.customer

fun LoginOrRegisterViewModel.verifyResetPasswordOnStart() {
    loginOrRegisterStates =
        loginOrRegisterStates.copy(isLoading = true)
}
