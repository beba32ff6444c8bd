/*
 * Adapts a key function that takes an index and an item into the index-only key lambda that a lazy
 * list expects.
 */
package com.galviria.store.ui.page.community

import com.galviria.store.data.model.community.CommunityPostItem

internal class PostsListItemKey(
    private val key: (Int, CommunityPostItem) -> Any,
    private val items: List<CommunityPostItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
