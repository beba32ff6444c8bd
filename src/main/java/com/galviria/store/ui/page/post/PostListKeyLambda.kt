/*
 * Turns a lazy list index into an item key by passing the index and its post to key.
 */
package com.galviria.store.ui.page.post

import com.galviria.store.data.model.post.Post

class PostListKeyLambda(
    private val key: (Int, Post) -> Any,
    private val items: List<Post>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
