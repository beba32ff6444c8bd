package com.galviria.store

import com.galviria.store.data.network.StoreUrl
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

    companion object {
        val server: StoreServer by lazy {
            StoreServer.start(0).also { System.setProperty(StoreUrl.PROPERTY, "http://127.0.0.1:${it.port()}/") }
        }
    }
}
