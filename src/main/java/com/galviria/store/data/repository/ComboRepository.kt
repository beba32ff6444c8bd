/*
 * Exposes the combo list lookup for an id as a one-value flow run on the IO dispatcher.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.combo.GetCombosListResponse
import com.galviria.store.data.network.combo.ComboNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object ComboRepository {

    suspend fun getCombosList(id: Int): Flow<GetCombosListResponse?> {
        return flow {
            // A null result is emitted as is, and errors thrown here reach the collector.
            emit(ComboNetwork.getCombosList(id))
        }.flowOn(Dispatchers.IO)
    }

}
