package com.galviria.store.data.model.customer

// 닉네임 편집/갱신 응답
data class NicknameEditResponse(
    val nickname: String = "",
    val token: String = ""
)
