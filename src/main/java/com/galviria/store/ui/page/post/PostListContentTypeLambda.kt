/*
 * Supplies each lazy list index's content type; every index returns null, so all posts share one
 * type.
 */
package com.galviria.store.ui.page.post

import com.galviria.store.data.model.post.Post

class PostListContentTypeLambda(
    private val items: List<Post>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
