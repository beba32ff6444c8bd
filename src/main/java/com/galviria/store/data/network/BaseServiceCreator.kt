package com.galviria.store.data.network

/**
 * The store server's services for callers that also use another host (AuthorizeNetwork).
 */
object BaseServiceCreator {
    fun <T> create(serviceClass: Class<T>): T = ServiceCreator.create(serviceClass)
}
