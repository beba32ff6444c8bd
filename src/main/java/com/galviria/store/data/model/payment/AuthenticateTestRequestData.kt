/*
 * Nests an AuthenticateTestRequest one level deeper, defaulting to a new instance.
 */
package com.galviria.store.data.model.payment

data class AuthenticateTestRequestData(
    val authenticateTestRequest: AuthenticateTestRequest= AuthenticateTestRequest()
)
