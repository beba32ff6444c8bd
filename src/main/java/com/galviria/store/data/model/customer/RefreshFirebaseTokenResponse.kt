package com.galviria.store.data.model.customer

// 응답
data class RefreshFirebaseTokenResponse(
    val status: Int = 0,
    val message: String = "",
    val token: String = ""
)
