/*
 * Reply carrying a token string, currency, numeric language code and themes.
 */
package com.galviria.store.data.model.token

data class TokenResponse(
    val token: String = "",
    val currency: String = "",
    val language: Int = 0,
    val themes: String = "",
)
