/*
 * Wraps a MerchantAuthentication, defaulting to a newly constructed one when omitted.
 */
package com.galviria.store.data.model.payment

data class AuthenticateTestRequest(
    val merchantAuthentication: MerchantAuthentication= MerchantAuthentication()
)
