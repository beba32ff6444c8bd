package com.galviria.store.data.model.customer

// 닉네임 편집 요청
data class NicknameRequest(
    val nickname: String = ""
)
