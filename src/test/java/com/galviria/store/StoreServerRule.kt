package com.galviria.store

import com.galviria.store.data.network.StoreUrl
import com.galviria.store.data.model.customer.RegisterRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.data.repository.TokenRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.galviria.stubs.store.StoreServer
import org.junit.rules.ExternalResource

/**
 * Starts the store server of stubs/ in this JVM, once, on a free port, and points the app at it
 * (system property store.url) before the app's ServiceCreator is first used. The server keeps
 * running for the later tests, so each test makes its own customer when it needs one.
 *
 * Usage: `@get:Rule val store = StoreServerRule()`; `store.url` is the server's base URL.
 */
class StoreServerRule : ExternalResource() {
    val url: String get() = System.getProperty(StoreUrl.PROPERTY)

    override fun before() {
        server
    }

    /** Registers a new customer and keeps its token and id, as the register screen does; the id. */
    fun newCustomer(): Int = runBlocking {
        TokenRepository.setTokenAndInfo()
        val answer = CustomerRepository.register(RegisterRequest("c${System.nanoTime()}@example.com", "secret12", "secret12")).first()
        TokenRepository.saveToken(answer.token)
        CustomerRepository.saveCustomerId(answer.customerId)
        answer.customerId
    }

    companion object {
        val server: StoreServer by lazy {
            StoreServer.start(0).also { System.setProperty(StoreUrl.PROPERTY, "http://127.0.0.1:${it.port()}/") }
        }
    }
}
