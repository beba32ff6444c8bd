/*
 * Flow catch operators that turn an upstream failure into message text and then pass the throwable
 * to a caller's action. An HttpException has its error body parsed by Gson as ErrorResponse, whose
 * error field becomes the text. Every other failure, or a body that cannot be parsed, gets the
 * network_error string.
 */
package com.galviria.store.util

import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.ErrorResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import retrofit2.HttpException

fun <T> Flow<T>.commonCatch(
    showMessage: suspend (String) -> Unit,
    action: suspend FlowCollector<T>.(Throwable) -> Unit
): Flow<T> {
    // Flow.catch only sees exceptions from upstream, and the flow completes once it has run, so
    // action may emit fallback values or rethrow.
    return catch {
        val message = if (it is HttpException) {
            try {
                val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                // A missing error body, or JSON that parses to null, throws here and falls into
                // the catch below.
                val errorResponse: ErrorResponse =
                    Gson().fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
                errorResponse.error
            } catch (e: Exception) {
                MicApplication.context.getString(R.string.network_error)
            }
        } else if (it is UnknownHostException) {
            MicApplication.context.getString(R.string.network_error)
        } else if (it is SocketTimeoutException) {
            MicApplication.context.getString(R.string.network_error)
        } else {
            MicApplication.context.getString(R.string.network_error)
        }
        // The message is shown before action runs, so it appears even if action rethrows.
        showMessage(message)
        action(it)
    }
}

fun <T> Flow<T>.basicCatch(
    action: suspend (FlowCollector<T>, Throwable) -> Unit
): Flow<T> {
    return catch {
        // Unlike commonCatch, only a parsed HTTP error reaches the user, as a short Toast; the
        // other cases print a distinct tag to standard output.
        if (it is HttpException) {
            try {
                val errorResponseType = object : TypeToken<ErrorResponse>() {}.type
                val errorResponse: ErrorResponse =
                    Gson().fromJson(it.response()?.errorBody()?.charStream(), errorResponseType)
                Toast.makeText(MicApplication.context, errorResponse.error, Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                println("network error 1")
            }
        } else if (it is UnknownHostException) {
            println("network error 2")
        } else if (it is SocketTimeoutException) {
            println("network error 3")
        } else {
            println("network error 4")
        }
        // The collector is passed as a plain argument rather than as the receiver.
        action(this, it)
    }
}

// Callers write the catch action in two shapes: with the collector as receiver ({ cause -> }) and
// with it as first parameter ({ collector, cause -> }), and some hand the flow in first. Lambdas
// pick their overload by their parameter count; the empty vararg keeps a function value passed
// positionally on the first form, so both shapes of value still resolve as before.

@JvmName("commonCatchWithCollector")
fun <T> Flow<T>.commonCatch(
    showMessage: suspend (String) -> Unit,
    vararg noValues: Unit,
    action: suspend (FlowCollector<T>, Throwable) -> Unit
): Flow<T> = commonCatch(showMessage) { action(this, it) }

/**
 * Without JvmName this flow-first form and the extension would both compile to a static
 * commonCatch(Flow, Function2, Function3).
 */
@JvmName("commonCatchOf")
fun <T> commonCatch(
    block: Flow<T>,
    showMessage: suspend (String) -> Unit,
    action: suspend FlowCollector<T>.(Throwable) -> Unit
): Flow<T> = block.commonCatch(showMessage, action)

/**
 * Flow-first form of the collector-as-parameter overload, adapting action the same way before
 * delegating.
 */
@JvmName("commonCatchOfWithCollector")
fun <T> commonCatch(
    block: Flow<T>,
    showMessage: suspend (String) -> Unit,
    vararg noValues: Unit,
    action: suspend (FlowCollector<T>, Throwable) -> Unit
): Flow<T> = block.commonCatch(showMessage) { action(this, it) }
