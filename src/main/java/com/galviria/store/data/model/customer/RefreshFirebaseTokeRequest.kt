package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

// 요청 바디
data class RefreshFirebaseTokeRequest(
    @SerializedName("firebase_token") val firebaseToken: String = ""
)
