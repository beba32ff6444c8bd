/*
 * Sends the nickname change through CustomerNetwork when collected and emits the single
 * NicknameEditResponse it returns.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.NicknameEditResponse
import com.galviria.store.data.model.customer.NicknameRequest
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateNickname(data: NicknameRequest) :Flow<NicknameEditResponse> = flow{
    // Every collection sends the request again, and errors reach the collector.
    emit(CustomerNetwork.updateNickname(data))
}
