package com.galviria.store.viewmodel.customer

/**
 * Empty by design, so a failed register-info update leaves the screen state unchanged.
 */
fun LoginOrRegisterViewModel.registerSuccessOnError() {
    // Errors while updating the register info are ignored.
}
