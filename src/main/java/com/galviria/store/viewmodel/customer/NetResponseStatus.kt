package com.galviria.store.viewmodel.customer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A store-server answer as AccountSecurityViewModel reads it: status 100 is a success that carries
 * the answer, any other status an error.
 */
sealed class NetResponseStatus<out T> {
    data class Success<T>(val data: T) : NetResponseStatus<T>()
    data class Error(val status: Int) : NetResponseStatus<Nothing>()
}

internal fun <T> Flow<T>.netResponseStatus(status: (T) -> Int): Flow<NetResponseStatus<T>> = map {
    if (status(it) == 100) NetResponseStatus.Success(it) else NetResponseStatus.Error(status(it))
}
