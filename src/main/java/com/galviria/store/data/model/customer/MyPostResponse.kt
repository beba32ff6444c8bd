/*
 * Holds a list of posts and a token from one response.
 */
package com.galviria.store.data.model.customer

data class MyPostResponse(
    val posts: List<Post> = emptyList(),
    val token: String = ""
)
